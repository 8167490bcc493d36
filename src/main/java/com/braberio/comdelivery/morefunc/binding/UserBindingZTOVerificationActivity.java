/*
 * Two-request verification screen for binding a salesman to a device. "Get code" sends the typed
 * phone number with the model's pwd_code, site_number and salesman_code to getZztMobileCode and
 * starts the resend countdown. Submit sends the typed code with the same three values to
 * getZztDeviceCode. It then copies the returned device code into a new BindingModel and passes
 * that to inPassCheck. A result of "true" finishes with RESULT_OK, and every other outcome is
 * shown as a toast.
 */
package com.braberio.comdelivery.morefunc.binding;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.util.VerifyCodeCountDown;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.network.entity.ArrAccountTypeBean;
import com.braberio.comdelivery.network.entity.BindingModel;
import com.braberio.comdelivery.network.response.BaseResponse;
import com.braberio.comdelivery.network.response.DeviceCodeResponse;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.StdEditText;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class UserBindingZTOVerificationActivity extends BaseActivity {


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
  /**
   * Optional "binding_account" extra. When it is absent, bindDevice sends an empty account type.
   */
  private ArrAccountTypeBean accountType = null;
  /**
   * Holds only the SMS request so that onDestroy can unsubscribe it. Each send replaces it, and
   * the device-code and binding requests are not held here.
   */
  private Subscription sendCodeSubscription = null;

  /**
   * Only the exact string "true" in result counts as success. A null response, or any exception
   * while reading it, shows the data-error toast, and a failure with a null remark shows the
   * parse-error toast.
   */
  private void handleBindingResponse(BaseResponse response) {
    try {
      if (response == null) {
        ToastUtils.showReplacing("返回数据错误");
        return;
      }

      if ("true".equals(response.getResult())) {
        finishWithResult();
      } else {
        ToastUtils.showReplacing(response.getRemark() == null ? "解析错误!" : response.getRemark());
      }

    } catch (Exception e) {
      e.printStackTrace();
      ToastUtils.showReplacing("返回数据错误");
    }
  }

  /**
   * Runs from the device-code callback while the loading dialog from fetchDeviceCode is still
   * showing. This request's callbacks are the ones that dismiss it, so the dialog spans both
   * requests.
   */
  private void bindDevice(DeviceCodeResponse deviceCodeResponse) {
    String accountTypeStr = accountType == null ? "" : accountType.getType();
    BindingModel model = new BindingModel();
    model.setExpComCode(bindingModel.getExpcom_code());
    model.setSalesmanCode(bindingModel.getSalesman_code());
    model.setPwd_code(bindingModel.getPwd_code());
    model.setSales_id(bindingModel.getSales_id());
    model.setSalesman_name(bindingModel.getSalesman_name());
    model.setDispatch_code(bindingModel.getDispatch_code());
    model.setSite_number(bindingModel.getSite_number());
    model.setDevice_code(deviceCodeResponse.getDeviceCode());
    // device_code1 and salesman_mobile are sent as empty strings, not taken from the model.
    model.setDevice_code1("");
    model.setAccount_type(accountTypeStr);
    model.setSalesman_mobile("");

    // No scheduling is composed here, so where the request and its callbacks run is left to
    // inPassCheck.
    ApiClient.inPassCheck(model)
      .subscribe(new Action1<BaseResponse>() {
        @Override
        public void call(BaseResponse baseResponse) {
          LoadingDialog.dismissOnMainThread();
          handleBindingResponse(baseResponse);
        }
      }, new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
          LoadingDialog.dismissOnMainThread();
          // Any error is shown as a network failure, without the throwable's detail.
          ToastUtils.showReplacing("网络连接失败");
        }
      });
  }

  private void loadBindingData() {
    bindingModel = getIntent().getParcelableExtra("binding_request");
    accountType = getIntent().getParcelableExtra("binding_account");

    // The phone field stays editable, and sendSms uses whatever is typed rather than the stored
    // mobile.
    etPhone.setText(bindingModel.getSalesman_mobile());
    etVerification.focusAndSelectEnd();

    btnGetVerification.setOnClickListener(v -> onGetVerificationClicked(v));
    btnSubmit.setOnClickListener(v -> onSubmitClicked(v));
  }

  private void onGetVerificationClicked(View view) {

    sendSms();
  }

  private void onSubmitClicked(View view) {

    fetchDeviceCode();
  }

  /**
   * Only the code is checked; the phone field plays no part in getting the device code.
   */
  private void fetchDeviceCode() {
    final String validateCode = etVerification.getContent();
    if (validateCode.isEmpty()) {
      ToastUtils.showMessage("请获取验证码");
      return;
    }

    LoadingDialog.show(this, "正在获取设备号...");
    final Observable<DeviceCodeResponse> observable = ApiClient.getZztDeviceCode(
      validateCode, bindingModel.getPwd_code(), bindingModel.getSite_number(),
      bindingModel.getSalesman_code());
    observable
      .subscribe(new Action1<DeviceCodeResponse>() {
        @Override
        public void call(DeviceCodeResponse deviceCodeResponse) {
          try {
            // checkResponse is expected to throw on an unusable response. That exception, like one
            // thrown by bindDevice before its request starts, lands in the catch below, which
            // dismisses the dialog and shows the message.
            ResponseChecker.checkResponse(deviceCodeResponse);
            bindDevice(deviceCodeResponse);
          } catch (Exception e) {
            LoadingDialog.dismissOnMainThread();
            e.printStackTrace();
            ToastUtils.showReplacing("返回数据错误,"+e.getMessage());
          }
        }
      }, new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
          LoadingDialog.dismissOnMainThread();
          ToastUtils.showReplacing("网络连接失败");
        }
      });
  }

  private void sendSms() {
    final String mobile = etPhone.getContent();
    if (mobile.isEmpty()) {
      ToastUtils.showReplacing("请输入手机号!");
      return;
    }
    LoadingDialog.show(this, "正在发送验证码...");
    final Observable<BaseResponse> observable = ApiClient.getZztMobileCode(mobile, bindingModel.getPwd_code(), bindingModel.getSite_number(),
      bindingModel.getSalesman_code());
    sendCodeSubscription = observable
      .subscribe(new Action1<BaseResponse>() {
        @Override
        public void call(BaseResponse baseResponse) {
          // Dismissed before the check, because no further request follows the SMS send.
          LoadingDialog.dismissOnMainThread();

          try {
            // A failing check skips the countdown and shows the exception's message.
            ResponseChecker.checkResponse(baseResponse);

            ToastUtils.showMessage("短信发送成功");
            countdown.start();
          } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showReplacing(e.getMessage());
          }
        }
      }, new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
          LoadingDialog.dismissOnMainThread();
          // Every error is shown with the same short text, whatever the throwable.
          ToastUtils.showReplacing("发送失败");
        }
      });
  }


  /**
   * Returns RESULT_OK with an empty intent. Unlike the other verification screens, nothing is put
   * back under "binding_back".
   */
  protected void finishWithResult() {
    Intent intent = new Intent();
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
    // Unsubscribing drops a pending SMS callback, so it cannot touch the dialog, the countdown or
    // the toasts after destruction.
    if (sendCodeSubscription != null) {
      sendCodeSubscription.unsubscribe();
    }
    if (countdown != null) {
      countdown.cancel();
    }

    super.onDestroy();
  }
}
