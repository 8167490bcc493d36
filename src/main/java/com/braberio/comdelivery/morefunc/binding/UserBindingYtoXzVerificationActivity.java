/*
 * Verification screen that logs a salesman in through YtoXzUserRepository. The phone number comes
 * from the binding model and is locked. "Get code" asks the repository to send an SMS and starts
 * the resend countdown on success. Submit logs in with the typed code and, when login succeeds,
 * returns the unchanged model under "binding_back" with RESULT_OK. Both requests are composed with
 * bindToLifecycle to tie them to the activity.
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
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.util.VerifyCodeCountDown;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.network.exp.ExpComResult;
import com.braberio.comdelivery.network.exp.yto.xz.YtoXzUserRepository;
import com.braberio.comdelivery.network.exp.yto.xz.response.XzBaseResp;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.StdEditText;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class UserBindingYtoXzVerificationActivity extends BaseActivity {


  @BindView(R.id.tv_user_name)
  TextView tvUserName;
  @BindView(R.id.tv_site_code)
  TextView tvSiteCode;
  @BindView(R.id.et_phone)
  StdEditText etPhone;
  @BindView(R.id.et_verification)
  StdEditText etVerification;
  @BindView(R.id.btn_get_verification)
  Button btnGetVerification;
  @BindView(R.id.btn_submit)
  Button btnSubmit;


  private UserBindingModel bindingModel;

  private VerifyCodeCountDown countdown = null;
  private YtoXzUserRepository userRepository = new YtoXzUserRepository();

  private void loadBindingData() {
    bindingModel = getIntent().getParcelableExtra("binding_request");
    tvUserName.setText(bindingModel.getSalesman_name());
    tvSiteCode.setText(bindingModel.getSite_number());
    etPhone.setText(bindingModel.getSalesman_mobile());
    // The field is disabled and its text is only checked for emptiness; sendSms and login both
    // pass the whole bindingModel to the repository.
    etPhone.setEnabled(false);

    etVerification.focusAndSelectEnd();

    btnGetVerification.setOnClickListener(v -> onGetVerificationClicked(v));
    btnSubmit.setOnClickListener(v -> onSubmitClicked(v));
  }

  private void onGetVerificationClicked(View view) {
    sendSms();

  }

  private void onSubmitClicked(View view) {
    login();
  }


  /**
   * Rejects an empty phone, which here can only come from an empty salesman_mobile in the model,
   * and then an empty code.
   */
  private void login() {
    if (etPhone.getContent().isEmpty()) {
      ToastUtils.showReplacing("请输入手机号!");
      return;
    }

    final String code = etVerification.getContent();
    if (code.isEmpty()) {
      ToastUtils.showMessage("请获取验证码");
      return;
    }

    LoadingDialog.show(this, "正在登录...");
    // The login call in map runs when subscribed, on the thread set by newThreadMainTransformer.
    // bindToLifecycle is composed after it, so it applies to the delivered result.
    Observable.just(code)
      .map(new Func1<String, ExpComResult>() {
        @Override
        public ExpComResult call(String s) {
          return userRepository.login(bindingModel, s);
        }
      })
      .compose(ApiClient.newThreadMainTransformer())
      .compose(bindToLifecycle())
      .subscribe(new Action1<ExpComResult>() {
        @Override
        public void call(ExpComResult expComResult) {
          LoadingDialog.dismissOnMainThread();
          if (expComResult.isSuccess()) {
            ToastUtils.showMessage("登录成功");
            // Stops the resend countdown before the screen finishes.
            countdown.cancel();
            finishWithResult();
          } else {
            ToastUtils.showMessage("登录失败:" + expComResult.getMessage());
          }
        }
      }, new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
          LoadingDialog.dismissOnMainThread();
          //noinspection ThrowableNotThrown
          ToastUtils.showMessage("登录失败:" + DeliveryHelper.getErrorMessage(throwable));
        }
      });
  }

  /**
   * Unlike login, no scheduling transformer is composed here, so the threading of the SMS request
   * is whatever the observable from sendSms carries.
   */
  private void sendSms() {
    if (etPhone.getContent().isEmpty()) {
      ToastUtils.showReplacing("请输入手机号!");
      return;
    }
    LoadingDialog.show(this, "正在发送验证码...");
    userRepository.sendSms(bindingModel)
      .compose(bindToLifecycle())
      .subscribe(new Action1<XzBaseResp<Void>>() {
        @Override
        public void call(XzBaseResp<Void> expComResult) {
          LoadingDialog.dismissOnMainThread();
          if (expComResult.isSuccess()) {
            ToastUtils.showMessage("短信发送成功");
            // The countdown starts only after the server reports success, so a failed send does
            // not start it.
            countdown.start();
          } else {
            ToastUtils.showMessage("短信发送失败:" + expComResult.getMessage());
          }
        }
      }, new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
          LoadingDialog.dismissOnMainThread();
          //noinspection ThrowableNotThrown
          ToastUtils.showMessage("发送短信失败:" + DeliveryHelper.getErrorMessage(throwable));
        }
      });
  }


  /**
   * Unlike the YBX screen, no device code is set here, and the model goes back exactly as it was
   * received.
   */
  protected void finishWithResult() {
    Intent intent = new Intent();
    intent.putExtra("binding_back", bindingModel);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_binding_verification);
    ButterKnife.bind(this);
    initTitle("验证码");
    try {
      loadBindingData();
    } catch (Exception e) {
      e.printStackTrace();
      handleInitError(e);
    }

    countdown = new VerifyCodeCountDown(btnGetVerification);
  }

  @Override
  protected void onDestroy() {
    // Cancels a running countdown so it stops acting on btnGetVerification once the activity is
    // gone.
    if (countdown != null) {
      countdown.cancel();
    }

    super.onDestroy();
  }
}
