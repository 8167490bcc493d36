/*
 * Completes an account binding through an SMS verification code. The binding, tyId and device id
 * arrive as Intent extras; the screen shows the salesman and site, asks the repository to send a
 * code to the entered phone, and then submits that code. Each network call shows a loading dialog
 * first and dismisses it in both the success and the error callback. A successful verification
 * finishes with RESULT_OK. onDestroy unsubscribes the pending send-code request and cancels the
 * resend countdown.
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
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.network.exp.zto.ZztUserRepository;
import com.braberio.comdelivery.network.exp.zto.resp.SendVerifyCodeResp;
import com.braberio.comdelivery.network.exp.zto.resp.ZztLoginResp;
import com.braberio.comdelivery.network.upload.ExpComUploadBase;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.widget.view.StdEditText;

import rx.Subscription;
import rx.functions.Action1;

public class UserBindingZZTNewVerificationActivity extends BaseActivity {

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
    private UserBindingModel bindingModel;//用户信息
    /**
     * Created after initData, so it exists even when initialization failed; it starts only after a
     * confirmed send and is cancelled in onDestroy.
     */
    private VerifyCodeCountDown countDownHelper = null;
    /**
     * These defaults are replaced by the Intent extras, which are null when the caller omits them.
     */
    private String tyId = "";
    private String deviceId = "";
    /**
     * Only the send-code subscription is kept for cleanup; the verification subscription is not
     * stored.
     */
    private Subscription sendCodeSubscription = null;

    private ZztUserRepository userRepository = new ZztUserRepository();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_binding_verification);
        ButterKnife.bind(this);
        initTitle("验证码");

        // An exception here, such as a missing binding_request extra leaving bindingModel null, is
        // logged and passed to handleInitError so that onCreate can continue.
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
            handleInitError(e);
        }
        countDownHelper = new VerifyCodeCountDown(btnGetVerification);
    }


    private void initData() {
        // The caller must supply this parcel, because bindingModel is used right away to fill the
        // views.
        bindingModel = getIntent().getParcelableExtra("binding_request");
        tyId = getIntent().getStringExtra("binding_request_ty_id");
        deviceId = getIntent().getStringExtra("binding_request_did");
        tvUserName.setText(bindingModel.getSalesman_name());
        tvSiteCode.setText(bindingModel.getSite_number());
        etPhone.setText(bindingModel.getSalesman_mobile());
        // Focus starts in the code field because the phone is prefilled from the binding.
        etVerification.focusAndSelectEnd();

        btnGetVerification.setOnClickListener(v -> onGetCodeClick(v));
        btnSubmit.setOnClickListener(v -> onSubmitClick(v));
    }

    private void onGetCodeClick(View v) {
        requestVerifyCode();
    }

    private void onSubmitClick(View v) {
        submitVerification();
    }


    /**
     * Checks the phone and then the code, stopping with a toast at the first empty field. The
     * phone is only checked here; verifyRegister receives the binding, tyId, deviceId and the
     * code.
     */
    private void submitVerification() {
        String phone = etPhone.getContent();

        if (phone.isEmpty()) {
            ToastUtils.showReplacing("请输入手机号!");
            return;
        }
        String verificationCode = etVerification.getContent();
        if (verificationCode.isEmpty()) {
            ToastUtils.show("请获取验证码");
            return;
        }
        LoadingDialog.show(this, "正在验证...");
        userRepository.verifyRegister(bindingModel, tyId, deviceId, verificationCode)
                .subscribe(new Action1<ZztLoginResp>() {
                    @Override
                    public void call(ZztLoginResp resp) {
                        LoadingDialog.dismissOnMainThread();
                        // isSuccess false is a server rejection, shown with its error message;
                        // transport failures reach the Throwable action instead.
                        if (resp.isSuccess()) {
                            ToastUtils.show("验证成功");
                            finishWithResult();
                        } else {
                            ToastUtils.showReplacing("验证失败:" + resp.getErrorMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.showReplacing("验证失败!" + ExpComUploadBase.getErrorMessage(throwable));
                    }
                });
    }


    /**
     * The code is requested for the phone as currently typed, which may differ from the binding's
     * stored mobile, along with tyId and the binding's salesman code.
     */
    private void requestVerifyCode() {
        String phone = etPhone.getContent();
        if (phone.isEmpty()) {
            ToastUtils.showReplacing("请输入手机号!");
            return;
        }
        LoadingDialog.show(this, "正在发送验证码...");
        sendCodeSubscription = userRepository.sendVerifyCode(phone, tyId, bindingModel.getSalesman_code())
                .subscribe(new Action1<SendVerifyCodeResp>() {
                    @Override
                    public void call(SendVerifyCodeResp resp) {
                        LoadingDialog.dismissOnMainThread();
                        if (resp.isSuccess()) {
                            // The button countdown starts only after a confirmed send; a failed
                            // send leaves it untouched.
                            countDownHelper.start();
                            etVerification.focusAndSelectEnd();
                            ToastUtils.show("验证码发送成功");
                        } else {
                            ToastUtils.showReplacing("发送失败!" + resp.getErrorMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.showReplacing("发送失败");
                    }
                });
    }

    /**
     * The result Intent has no extras, so callers learn only that verification succeeded.
     */
    protected void finishWithResult() {
        Intent data = new Intent();

        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending send-code response from reaching this destroyed activity, then stops the
        // countdown, before the base class tears down.
        if (sendCodeSubscription != null) {
            sendCodeSubscription.unsubscribe();
        }
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
        super.onDestroy();
    }
}
