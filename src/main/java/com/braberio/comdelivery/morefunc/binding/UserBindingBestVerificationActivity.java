/*
 * Runs a two-step SMS verification for a binding request passed in the launching Intent: the user
 * asks for a code, then submits it, and on success a device is added using the token the check
 * returns. Three chained calls on one BestExpUserUseService (send code, validate code, add device)
 * each go through ApiClient's new-thread-to-main transformer and show a loading dialog while they
 * are pending. The binding model and binding token read in initFromIntent are reused by all three
 * calls. A successful add-device call finishes with RESULT_OK and an empty Intent; every failure
 * stays on screen and shows a toast.
 */
package com.braberio.comdelivery.morefunc.binding;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.util.VerifyCodeCountDown;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.network.exp.best.BestExpLoginResponse;
import com.braberio.comdelivery.network.exp.best.BestExpSendVerifyResponse;
import com.braberio.comdelivery.network.exp.best.BestExpUserUseService;
import com.braberio.comdelivery.network.exp.best.BestExpValidateVerifyCodeResponse;
import com.braberio.comdelivery.network.upload.ExpComUploadBase;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.widget.view.StdEditText;

import rx.Subscription;
import rx.functions.Action1;

public class UserBindingBestVerificationActivity extends BaseActivity {
  @BindView(R.id.tv_user_name) TextView tvUserName;
  @BindView(R.id.tv_site_code) TextView tvSiteCode;
  @BindView(R.id.et_phone) StdEditText etPhone;
  @BindView(R.id.et_verification) StdEditText etVerification;
  @BindView(R.id.btn_get_verification) Button btnGetVerification;
  @BindView(R.id.btn_submit) Button btnSubmit;

  private UserBindingModel userBinding;
  private VerifyCodeCountDown countDownHelper = null;
  private BestExpUserUseService userUseService = new BestExpUserUseService();

  /**
   * Starts as an empty string and is replaced by the "binding_token" extra, which is null when
   * that extra is absent.
   */
  private String bindingToken = "";
  /**
   * Only the send-code call is stored, so onDestroy can cancel it; the validate and add-device
   * subscriptions are not kept.
   */
  private Subscription sendCodeSubscription = null;

  /**
   * A missing "binding_request" extra makes the first getter throw on a null model; onCreate
   * catches that and passes it to handleInitError. The click listeners are attached last, so a
   * failure above leaves both buttons without handlers.
   */
  private void initFromIntent() {
    userBinding = getIntent().getParcelableExtra("binding_request");
    bindingToken = getIntent().getStringExtra("binding_token");
    tvUserName.setText(userBinding.getSalesman_name());
    tvSiteCode.setText(userBinding.getSite_number());
    etPhone.setText(userBinding.getSalesman_mobile());
    etVerification.focusAndSelectEnd();

    btnGetVerification.setOnClickListener((e)-> onGetVerifyClick(e));
    btnSubmit.setOnClickListener((e)->onSubmitClick(e));
  }

  private void onGetVerifyClick(View e){
    sendVerifyCode();
  }

  private void onSubmitClick(View e) {
    verifyCode();
  }

  /**
   * An empty code stops here with a toast and no request. On a successful validation the loading
   * dialog stays up and addDeviceWithToken takes it over, so one dialog spans both calls; on a
   * failed response or an error it is dismissed here.
   */
  private void verifyCode(){
    String verification = etVerification.getContent();
    if(verification.isEmpty()){
      ToastUtils.show("请获取验证码");
      return;
    }
    LoadingDialog.show(this, "正在验证...");
    userUseService.validateVerifyCode(userBinding, bindingToken, verification)
      .compose(ApiClient.<BestExpValidateVerifyCodeResponse>newThreadMainTransformer())
      .subscribe(new Action1<BestExpValidateVerifyCodeResponse>() {
        @Override
        public void call(BestExpValidateVerifyCodeResponse userLoginResponse) {
          if(userLoginResponse.isSuccess()){
            // The verify token in the response data becomes the third argument to addDevice.
            addDeviceWithToken(userLoginResponse.getData().getVerifyToken());
          } else {
            LoadingDialog.dismissOnMainThread();
            ToastUtils.show("验证验证码:"+userLoginResponse.getErrorMessage());
          }
        }
      }, new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
          LoadingDialog.dismissOnMainThread();
          ToastUtils.show("验证验证码:"+ExpComUploadBase.getErrorMessage(e));
        }
      });
  }

  /**
   * Shows the dialog again before the second call; each result path dismisses it before acting on
   * the outcome.
   */
  private void addDeviceWithToken(String bestVerifyToken){
    LoadingDialog.show(this, "正在验证...");
    userUseService.addDevice(userBinding, bindingToken, bestVerifyToken)
      .compose(ApiClient.<BestExpLoginResponse>newThreadMainTransformer())
      .subscribe(new Action1<BestExpLoginResponse>() {
        @Override
        public void call(BestExpLoginResponse userLoginResponse) {
          LoadingDialog.dismissOnMainThread();
          if(userLoginResponse.isSuccess()){
            // Only path that closes the screen.
            finishWithResult();
          } else {
            ToastUtils.show("添加设备错误:"+userLoginResponse.getErrorMessage());
          }
        }
      }, new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
          LoadingDialog.dismissOnMainThread();
          ToastUtils.show("添加设备错误:"+ExpComUploadBase.getErrorMessage(e));
        }
      });

  }

  /**
   * The phone field must be non-empty before the call, and the service call itself takes the
   * binding model and token. The subscription is stored so onDestroy can cancel it.
   */
  private void sendVerifyCode() {
    String phone = etPhone.getContent();
    if(phone.isEmpty()){
      ToastUtils.showReplacing("请输入手机号!");
      return;
    }
    LoadingDialog.show(this, "正在发送验证码...");
    sendCodeSubscription = userUseService.sendVerifyCode(userBinding, bindingToken)
      .compose(ApiClient.<BestExpSendVerifyResponse>newThreadMainTransformer())
      .subscribe(new Action1<BestExpSendVerifyResponse>() {
        @Override
        public void call(BestExpSendVerifyResponse response) {
          LoadingDialog.dismissOnMainThread();
          if(response.isSuccess()){
            ToastUtils.show("短信发送成功");
            // The countdown starts only after the server accepts the send; countDownHelper is
            // assigned in onCreate before any click can arrive.
            countDownHelper.start();
          } else {
            ToastUtils.show(response.getErrorMessage());
          }
        }
      }, new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
          LoadingDialog.dismissOnMainThread();
          ToastUtils.show("发送验证码:"+ExpComUploadBase.getErrorMessage(e));
        }
      });
  }

  /**
   * The caller receives RESULT_OK with no extras.
   */
  protected void finishWithResult(){
    Intent i = new Intent();
    setResult(RESULT_OK, i);
    finish();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_binding_verification);
    ButterKnife.bind(this);
    initTitle("百世验证码");
    // The try keeps bad Intent data from crashing onCreate and routes it to handleInitError
    // instead.
    try {
      initFromIntent();
    } catch (Exception e){
      e.printStackTrace();
      handleInitError(e);
    }
    // Created after the try, so it exists even when initFromIntent failed.
    countDownHelper = new VerifyCodeCountDown(btnGetVerification);
  }

  @Override
  protected void onDestroy() {
    // Unsubscribing stops the send-code callbacks from touching the dialog, the toasts or the
    // countdown after the activity is gone; the countdown is cancelled for the same reason.
    if (sendCodeSubscription != null) {
      sendCodeSubscription.unsubscribe();
    }
    if(countDownHelper!=null) {
      countDownHelper.cancel();
    }
    super.onDestroy();
  }
}
