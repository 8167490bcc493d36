/*
 * Obtains a device code for a binding request in two stages: a picture-verification dialog gates
 * sending the SMS code, and submitting that code fetches the device code through ApiClient. The
 * binding request comes from the launching Intent and supplies the password code, site number and
 * salesman code for the fetch. A response whose result is "true" finishes with RESULT_OK and the
 * code under "device_code"; any other outcome shows a toast and keeps the screen open. The
 * countdown on the get-code button starts only when the dialog reports success.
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
import com.braberio.comdelivery.network.response.DeviceCodeResponse;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.widget.view.StdEditText;

import rx.functions.Action1;

public class UserBindingGetDeviceActivity extends BaseActivity {

  @BindView(R.id.et_phone) StdEditText etPhone;
  @BindView(R.id.tv_user_name) TextView tvUserName;
  @BindView(R.id.tv_site_code) TextView tvSiteCode;
  @BindView(R.id.et_verification) StdEditText etVerification;
  @BindView(R.id.btn_get_verification) Button btnGetVerification;
  @BindView(R.id.btn_submit) Button btnSubmit;

  private UserBindingModel bindingRequest;
  private VerifyCodeCountDown countDownHelper = null;

  /**
   * An empty phone stops here with a toast. The dialog receives the phone and the binding request,
   * and its listener calls onVerificationPassed, which starts the countdown.
   */
  private void showPictureVerification(){
    String phone = etPhone.getContent();
    if(phone.isEmpty()){
      ToastUtils.showReplacing("请输入手机号!");
      return;
    }
    PictureVerificationDialog pictureVerificationDialog = PictureVerificationDialog.newInstance(phone, bindingRequest);
    pictureVerificationDialog.setListener(((session) -> onVerificationPassed(session)));
    pictureVerificationDialog.show(getSupportFragmentManager(), "verification");
  }

  /**
   * A null response, a result other than the exact string "true", or any exception while reading
   * the response each ends in a toast. On failure the server remark is shown, or a fixed message
   * when the remark is null.
   */
  private void handleDeviceCodeResponse(DeviceCodeResponse response){
    try{
      if(response==null){
        ToastUtils.showReplacing("返回数据错误");
        return;
      }
      String resultCode = response.getResult();
      if("true".equals(resultCode)){
        returnDeviceCode(response.getDeviceCode());
      } else {
        String errStr = response.getRemark();
        if(errStr==null){
          errStr = "解析错误!";
        }
        ToastUtils.show(errStr);
      }
    } catch (Exception e){
      e.printStackTrace();
      ToastUtils.showReplacing("返回数据错误");
    }
  }

  /**
   * A missing "binding_request" extra throws at the first getter, and onCreate catches it. The
   * listeners are attached last, so such a failure leaves the buttons without handlers.
   */
  private void loadBindingRequest() {
    bindingRequest = getIntent().getParcelableExtra("binding_request");
    tvUserName.setText(bindingRequest.getSalesman_name());
    tvSiteCode.setText(bindingRequest.getSite_number());
    etPhone.setText(bindingRequest.getSalesman_mobile());
    etVerification.focusAndSelectEnd();

    btnGetVerification.setOnClickListener((view) -> onGetVerifyClick(view));
    btnSubmit.setOnClickListener((e)->onSubmitClick(e));
  }

  private void onVerificationPassed(String session){
    countDownHelper.start();
  }

  private void onGetVerifyClick(View e){
    showPictureVerification();
  }

  private void onSubmitClick(View e) {
    fetchDeviceCode();
  }
  
  /**
   * The dialog is dismissed before handling, so every branch of handleDeviceCodeResponse,
   * including its early return, leaves it closed.
   */
  private void onDeviceCodeReceived(DeviceCodeResponse response){
    LoadingDialog.dismissOnMainThread();
    handleDeviceCodeResponse(response);
  }

  /**
   * The phone is read again from the field at submit time, so an edit made after the code was sent
   * is what gets submitted along with the request's password code, site number and salesman code.
   */
  private void fetchDeviceCode(){
    String verification = etVerification.getContent();
    if(verification.isEmpty()){
      ToastUtils.show("请获取验证码");
      return;
    }
    LoadingDialog.show(this, "正在获取设备码...");
    ApiClient.getDeviceCode(etPhone.getContent(), bindingRequest.getPwd_code(), verification,
      bindingRequest.getSite_number(), bindingRequest.getSalesman_code())
      .subscribe((response)->onDeviceCodeReceived(response), new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
          LoadingDialog.dismissOnMainThread();
          ToastUtils.showReplacing("获取失败");
        }
      });
  }

  /**
   * The caller reads the code from the "device_code" extra.
   */
  protected void returnDeviceCode(String deviceCode){
    Intent i = new Intent();
    i.putExtra("device_code", deviceCode);
    setResult(RESULT_OK, i);
    finish();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_binding_get_device);
    ButterKnife.bind(this);
    initTitle("获取设备码");
    try {
      loadBindingRequest();
    } catch (Exception e){
      e.printStackTrace();
      handleInitError(e);
    }
    // Created after the try, so onVerificationPassed finds it even if loading the request failed.
    countDownHelper = new VerifyCodeCountDown(btnGetVerification);
  }

  @Override
  protected void onDestroy() {
    // Cancelling stops the countdown from updating the button after the activity is destroyed.
    if(countDownHelper!=null) {
      countDownHelper.cancel();
    }
    super.onDestroy();
  }
}
