/*
 * Verification screen for binding a salesman account to a device through YBXUserRepository. The
 * starting intent supplies the binding model, a token and a description. The user requests a code
 * through a picture-verification dialog, which starts the resend countdown once the code is sent,
 * and then submits the code. On success, submission writes the message returned by
 * bindingDeviceCode into the model as its device code and returns the model to the caller with
 * RESULT_OK.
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
import com.braberio.comdelivery.network.exp.yunda.YBXUserRepository;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.StdEditText;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class UserBindingYBXVerificationActivity extends BaseActivity {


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


  /**
   * Request passed in under "binding_request". It is read in loadBindingData and gets the new
   * device code before it is returned.
   */
  private UserBindingModel bindingModel;

  /**
   * Created in onCreate after loadBindingData, so it exists before any click listener can run;
   * onDestroy still null-checks it.
   */
  private VerifyCodeCountDown countdown = null;
  /**
   * Token and description from the intent extras, passed unchanged to bindingDeviceCode;
   * getStringExtra returns null for an absent extra, which replaces these empty defaults.
   */
  private String token = "";
  private String requestDesc = "";
  private YBXUserRepository userRepository = new YBXUserRepository();

  private void loadBindingData() {
    // A missing extra leaves bindingModel null and the getters below then throw; onCreate catches
    // that and hands it to handleInitError.
    bindingModel = getIntent().getParcelableExtra("binding_request");
    token = getIntent().getStringExtra("binding_request_token");
    requestDesc = getIntent().getStringExtra("binding_request_des");

    tvUserName.setText(bindingModel.getSalesman_name());
    tvSiteCode.setText(bindingModel.getSite_number());
    etPhone.setText(bindingModel.getSalesman_mobile());

    etVerification.focusAndSelectEnd();

    btnGetVerification.setOnClickListener(v -> onGetVerificationClicked(v));
    btnSubmit.setOnClickListener(v -> onSubmitClicked(v));
  }

  private void onGetVerificationClicked(View view) {
    showPictureVerificationDialog();
  }

  private void onSubmitClicked(View view) {
    submitBinding();
  }

  /**
   * Called by the picture dialog once a code is sent. The message is not used; only the countdown
   * on the get-code button starts, and focus returns to the code field.
   */
  private void onVerificationCodeSent(String msg) {
    countdown.start();
    etVerification.focusAndSelectEnd();
  }

  /**
   * The phone field is checked first and then the code, so an empty phone is reported even when a
   * code is filled in.
   */
  private void submitBinding() {
    if (etPhone.getContent().isEmpty()) {
      ToastUtils.showReplacing("请输入手机号!");
      return;
    }

    final String deviceCode = etVerification.getContent();
    if (deviceCode.isEmpty()) {
      ToastUtils.showMessage("请获取验证码");
      return;
    }

    LoadingDialog.show(this, "正在验证...");
    // The repository call inside map runs only when subscribed, so the scheduling applied by the
    // composed transformers decides which thread performs it. Both callbacks dismiss the loading
    // dialog shown above.
    Observable.just(deviceCode)
      .map(new Func1<String, ExpComResult>() {
        @Override
        public ExpComResult call(String s) {
          return userRepository.bindingDeviceCode(bindingModel, token, requestDesc, s);
        }
      })
      .compose(ApiClient.identityTransformer())
      .compose(ApiClient.ioMainTransformer())
      .subscribe(new Action1<ExpComResult>() {
        @Override
        public void call(ExpComResult expComResult) {
          LoadingDialog.dismissOnMainThread();
          if (expComResult.isSuccess()) {
            ToastUtils.showMessage("验证成功，绑定设备成功");
            // Stops the resend countdown before the screen finishes.
            countdown.cancel();
            // The result message is the new device code; it goes back in the binding under
            // "binding_back", as the other verification screens return it.
            finishWithResult(expComResult.getMessage());
          } else {
            ToastUtils.showMessage(expComResult.getMessage());
          }
        }
      }, new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
          LoadingDialog.dismissOnMainThread();
          //noinspection ThrowableNotThrown
          ToastUtils.showMessage("绑定失败:" + DeliveryHelper.getErrorMessage(throwable));
        }
      });
  }

  /**
   * A phone number is required before the dialog opens. The dialog receives the typed number, not
   * the model's stored mobile, together with the binding model.
   */
  private void showPictureVerificationDialog() {
    final String mobile = etPhone.getContent();
    if (mobile.isEmpty()) {
      ToastUtils.showReplacing("请输入手机号!");
      return;
    }

    final YunDaPictureVerificationDialog picDialog = YunDaPictureVerificationDialog
      .newInstance(mobile, bindingModel);
    picDialog.setCodeSentListener(verificationCode -> onVerificationCodeSent(verificationCode));
    picDialog.show(getSupportFragmentManager(), "verification");
  }

  /**
   * Stores the code on bindingModel and returns the model under "binding_back" with RESULT_OK
   * before finishing.
   */
  protected void finishWithResult(String deviceCode) {
    bindingModel.setDevice_code(deviceCode);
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

    // Built even when loadBindingData failed, since the exception is caught above; the countdown
    // drives btnGetVerification.
    countdown = new VerifyCodeCountDown(btnGetVerification);
  }

  @Override
  protected void onDestroy() {
    if (countdown != null) {
      countdown.cancel();
    }

    super.onDestroy();
  }
}
