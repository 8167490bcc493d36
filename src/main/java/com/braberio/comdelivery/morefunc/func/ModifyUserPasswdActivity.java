/*
 * Lets the user set a new password. validateAndSubmitPasswd checks the two StdEditText entries,
 * and only when every check passes does changePassword send the new value through
 * ApiClient.changePassword. If the response passes ResponseChecker, the locally stored password is
 * updated, both fields are cleared and the user is sent to the login screen. A failed check or a
 * stream error shows a failure toast and stays on this screen. Submission starts from
 * onModifyClick or from a click on the second password field.
 */
package com.braberio.comdelivery.morefunc.func;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.network.response.BaseResponse;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.StdEditText;

import rx.functions.Action1;

public class ModifyUserPasswdActivity extends BaseActivity {

    @BindView(R.id.et_new_pwd)
    StdEditText etNewPwd;
    @BindView(R.id.et_new_pwd_again)
    StdEditText etNewPwdAgain;

    private void validateAndSubmitPasswd() {
        String newPasswd = etNewPwd.getContent();
        String newPasswdAgain = etNewPwdAgain.getContent();
        // The checks run in a fixed order and stop at the first failure. For example, "12345"
        // fails on length, and "123456" passes the length check but is rejected as the default
        // value. "abcdef" typed against "abcdeg" fails only the match check.
        if (newPasswd.length() < 6) {
            DeliveryHelper.showAlarm("密码长度最少6位!");
            return;
        }

        if (newPasswd.equals("123456")) {
            DeliveryHelper.showAlarm("密码不能为默认密码!");
            return;
        }

        if (!newPasswd.equals(newPasswdAgain)) {
            DeliveryHelper.showAlarm("前后两次密码输入不正确,请重新输入!");
            return;
        } else {
            changePassword(newPasswd);
        }
    }

    private void changePassword(final String newPasswd) {
        LoadingDialog.show(this, "正在修改密码中...");
        ApiClient.changePassword(newPasswd)
                .compose(this.bindToLifecycle())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        LoadingDialog.dismissOnMainThread();
                        // Every step after checkResponse is inside the try. An exception from the
                        // check or from any later step therefore shows the failure toast instead
                        // of reaching the error action.
                        try {
                            ResponseChecker.checkResponse(baseResponse);
                            ToastUtils.show2("修改成功,重新登录!");
                            // Once the check passes, uploadConfig is given newPasswd, so the local
                            // copy holds the value just sent before gotoLogin runs.
                            SoundManager.getInstance().playScanNormal();
                            //本地记录的密码也要修改
                            uploadConfig.setUserPasswd(newPasswd);

                            //clear edit
                            etNewPwd.setContentAndFocus("");
                            etNewPwdAgain.setText("");

                            //返回登录界面
                            gotoLogin();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show2("修改失败!");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        ToastUtils.show2("修改失败!ERROR:" + DeliveryHelper.getErrorMessage(throwable));
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_passwd);
        ButterKnife.bind(this);
        initViews(getString(R.string.modify_passwd), true);
    }

    public void onModifyClick(View view) {
        validateAndSubmitPasswd();
    }

    /**
     * Bound to the second password field, so clicking that field submits just as onModifyClick
     * does.
     */
    @OnClick(R.id.et_new_pwd_again)
    void onNewPwdAgainClick(View view) {
        validateAndSubmitPasswd();
    }
}
