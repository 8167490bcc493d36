/*
 * Signs an operator in and stores the session. onCreate fills the operator code, organization code
 * and remember-password box from uploadConfig and, if the box is checked, puts in the stored
 * password for that operator. onLoginClick checks the three fields and the network, then calls
 * ApiClient.login. Once ResponseChecker accepts the response, onLoginSuccess writes the server's
 * values into uploadConfig, updates the operator's LoginBean through LoginDao, opens
 * LoginDetailActivity and closes this screen. A rejected response or a stream error ends in a
 * vibrating alarm, and the screen stays open.
 */
package com.braberio.comdelivery.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.dao.LoginDao;
import com.braberio.comdelivery.dao.MessageDao;
import com.braberio.comdelivery.data.db.res.LoginBean;
import com.braberio.comdelivery.data.db.res.MessageBean;
import com.braberio.comdelivery.helper.WaybillValidator;
import com.braberio.comdelivery.network.entity.BrandModel;
import com.braberio.comdelivery.network.response.LoginResponse;
import com.braberio.comdelivery.setting.LoginSettingActivity;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.DeviceInfo;
import com.braberio.library.util.NetworkUtils;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.StdEditText;
import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

import rx.functions.Action1;

/**
 * 操作员登录: 操作员编号、密码和机构编码, 登录成功后保存会话与机构信息, 进入机构信息页
 * (LoginDetailActivity). 勾选记住密码时密码按操作员编号存入登录记录, 下次打开时填回.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Bound in onCreate before anything reads them; fillRememberedPassword depends on
     * cbRememberPassword already being found.
     */
    private StdEditText etUserCode;
    private StdEditText etPassword;
    private StdEditText etOrgCode;
    private CheckBox cbRememberPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etUserCode = (StdEditText) findViewById(R.id.et_user_code);
        etPassword = (StdEditText) findViewById(R.id.et_password);
        etOrgCode = (StdEditText) findViewById(R.id.et_org_code);
        cbRememberPassword = (CheckBox) findViewById(R.id.cb_remember_password);
        ((TextView) findViewById(R.id.tv_version)).setText(DeviceInfo.getVersionName(context));

        etUserCode.setText(uploadConfig.getUserCode());
        etOrgCode.setText(uploadConfig.getBranchCode());
        cbRememberPassword.setChecked(uploadConfig.isRememberPassword());
        // This must come after the checkbox is restored, because fillRememberedPassword returns at
        // once when the box is unchecked; in the other order the remembered password would never
        // be filled on start.
        fillRememberedPassword(uploadConfig.getUserCode());
        // 换了操作员编号时填入该操作员记住的密码
        etUserCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The listener acts only when the field loses focus, so a password is looked up
                // once per edit of the code, not on every keystroke.
                if (!hasFocus) {
                    fillRememberedPassword(etUserCode.getContent());
                }
            }
        });
    }

    /**
     * The password field changes only when a LoginBean exists for that code with a non-blank
     * password. A record saved with remembering off holds "", so whatever is already typed stays
     * in the field.
     */
    private void fillRememberedPassword(String userCode) {
        if (!cbRememberPassword.isChecked() || StringUtils.isBlank(userCode)) {
            return;
        }
        LoginBean bean = LoginDao.getInstance().findByCode(userCode);
        if (bean != null && StringUtils.isNotBlank(bean.getPassword())) {
            etPassword.setText(bean.getPassword());
        }
    }

    public void onLoginClick(View view) {
        final String userCode = etUserCode.getContent();
        final String password = etPassword.getContent();
        final String orgCode = etOrgCode.getContent();
        // The validators run in order and stop at the first failure; this method then returns
        // without a message of its own and sends no request.
        if (!WaybillValidator.isValidLoginAccount(userCode)
                || !WaybillValidator.isValidLoginPassword(password)
                || !WaybillValidator.isValidOrgCode(orgCode)) {
            return;
        }
        // The network is checked before the loading dialog is shown, so a missing connection never
        // leaves a dialog open.
        if (!NetworkUtils.isNetworkConnected(context)) {
            DeliveryHelper.showAlarm("网络不可用,请先连网!");
            return;
        }
        LoadingDialog.show(this, "正在登录...");
        // bindToLifecycle ties the subscription to this activity, so the callbacks stop once the
        // activity is torn down.
        ApiClient.login(userCode, password, orgCode)
                .compose(this.<LoginResponse>bindToLifecycle())
                .subscribe(new Action1<LoginResponse>() {
                    @Override
                    public void call(LoginResponse response) {
                        // The dialog is dismissed before the response is checked, so neither the
                        // error path nor the success path leaves it showing.
                        LoadingDialog.dismissOnMainThread();
                        try {
                            // ResponseChecker throws for a rejected response, and the exception's
                            // message becomes the reason shown to the user.
                            ResponseChecker.checkResponse(response);
                        } catch (Exception e) {
                            showLoginError(e.getMessage());
                            return;
                        }
                        // The values passed here are the ones captured when the button was tapped,
                        // so edits made to the fields while the request runs are not saved.
                        onLoginSuccess(userCode, password, orgCode, response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingDialog.dismissOnMainThread();
                        showLoginError(DeliveryHelper.getErrorMessage(throwable));
                    }
                });
    }

    public void onLoginSettingClick(View view) {
        startActivity(new Intent(context, LoginSettingActivity.class));
    }

    private void showLoginError(String message) {
        // For example, message "密码错误" gives "登录失败!原因:密码错误", while a blank or null message gives
        // only "登录失败!".
        DeliveryHelper.showAlarmWithVibrate("登录失败!" + (StringUtils.isBlank(message) ? "" : "原因:" + message));
    }

    private void onLoginSuccess(String userCode, String password, String orgCode, LoginResponse response) {
        // Session data is saved before the screen switches. finish() removes this screen, so Back
        // from the detail page does not return to the login form.
        saveLoginData(userCode, password, orgCode, response);
        rememberPassword(userCode, password, response.getUser_name());
        startActivity(new Intent(context, LoginDetailActivity.class));
        finish();
    }

    /**
     * 登录记录: 记住密码时按操作员编号保存密码, 不记住时清除已存的密码
     */
    private void rememberPassword(String userCode, String password, String userName) {
        // The box's state at the moment of success is what the next onCreate restores.
        boolean remember = cbRememberPassword.isChecked();
        uploadConfig.setRememberPassword(remember);
        LoginDao dao = LoginDao.getInstance();
        // An existing record for the code is reused, which keeps one LoginBean per operator; a new
        // bean has only its code set before the name and password are added.
        LoginBean bean = dao.findByCode(userCode);
        if (bean == null) {
            bean = new LoginBean();
            bean.setCode(userCode);
        }
        bean.setName(userName == null ? "" : userName);
        // With remembering off, an empty password is stored, which fillRememberedPassword then
        // skips.
        bean.setPassword(remember ? password : "");
        dao.save(bean);
    }

    /**
     * 机构信息页、上传的重新登录和各业务页从 AppSettings 读取这些值
     */
    private void saveLoginData(String userCode, String password, String orgCode, LoginResponse response) {
        uploadConfig.setUserCode(userCode);
        // The password is kept here whatever the remember box says.
        uploadConfig.setUserPasswd(password);
        uploadConfig.setBranchCode(orgCode);
        uploadConfig.setSid(response.getSid());
        uploadConfig.setLoginStatus(true);
        uploadConfig.setCurrentDate(DateUtils.getCurrentDate());
        uploadConfig.setUserName(response.getUser_name());
        uploadConfig.setUserId(response.getUser_id());
        uploadConfig.setSite(response.getSite());
        // 签收时核对运单是否指派给本机构
        uploadConfig.setStoreBranchId(response.getBranch_id());
        // The store branch code is the code the user typed, not a value from the server.
        uploadConfig.setStoreBranchCode(orgCode);
        uploadConfig.setStoreBranchName(response.getO_name());
        uploadConfig.setOrgType(response.getOrg_type());
        uploadConfig.setBranchName(response.getO_name());
        uploadConfig.setBranchStatus(response.getO_status());
        uploadConfig.setBranchBalance(response.getMoney());
        // Only the exact string "1" counts as a weak password; null or any other value stores
        // false.
        uploadConfig.setWeakPass("1".equals(response.getWeakpass()));
        uploadConfig.setGpInCheck(response.isGpInCheck());
        uploadConfig.setExpComInterceptor(response.getInterce());
        // 账号绑定界面选账号类型用
        uploadConfig.setYtoXzAccountType(new Gson().toJson(response.getArrYtoAccountType()));
        // Gson writes a null list as the text "null"; when UserBindingAddOrModifyActivity parses
        // it back, it gets null and so an empty type list.
        uploadConfig.setZtoAccountType(new Gson().toJson(response.getArrZtoAccountType()));
        uploadConfig.setYunDaAccountType(new Gson().toJson(response.getArrYundaAccountType()));
        // The merchant id is overwritten only when the server sends a non-blank one; otherwise the
        // value from an earlier login stays.
        if (response.getWxpay() != null && StringUtils.isNotBlank(response.getWxpay().getMchid())) {
            uploadConfig.setWxMchid(response.getWxpay().getMchid());
        }
        BrandModel brand = response.getArrBrand();
        // Without a brand in the response, the brand values from an earlier login are left as they
        // were.
        if (brand != null) {
            uploadConfig.setBrandCode(brand.getBrand_code());
            uploadConfig.setBrandName(brand.getBrand_name());
            uploadConfig.setBrandLogo(brand.getBrand_logo());
        }
        // The revision name is written only together with a non-blank revision code.
        if (StringUtils.isNotBlank(response.getBestex_currentrevision())) {
            uploadConfig.setBestexCurrentVision(response.getBestex_currentrevision());
            uploadConfig.setBestexCurrentVisionName(response.getBestex_currentrevisionname());
        }
        List<MessageBean> messages = response.getMessages();
        if (messages != null && !messages.isEmpty()) {
            // Every message is stamped with the same local receive time before saving, replacing
            // any time it came with.
            for (MessageBean msg : messages) {
                msg.setTime(DateUtils.formatDateTime(new Date()));
            }
            MessageDao.getInstance().saveAll(messages);
        }
    }
}
