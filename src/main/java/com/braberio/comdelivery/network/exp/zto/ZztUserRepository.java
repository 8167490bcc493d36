/*
 * Logs a courier account in and keeps its tokens on this device. login sends Basic credentials
 * together with a stable device id, then trades the access token for a business token through
 * initMobileApp. It saves all tokens on the ExpComUserBean through ExpComUserDao, and finally
 * reports the login to the app's own server. When a new device must be verified, login fails with
 * needVerify set and the device id in remark. The caller then calls sendVerifyCode and
 * verifyRegister with that same id. Subclasses reuse getZztApiService and the saved user for
 * uploads.
 */
package com.braberio.comdelivery.network.exp.zto;

import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.dao.ExpComUserDao;
import com.braberio.comdelivery.data.db.res.ExpComUserBean;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.network.exp.ExpComResult;
import com.braberio.comdelivery.network.exp.zto.model.ZztLoginInfo;
import com.braberio.comdelivery.network.exp.zto.request.InitMobileAppReq;
import com.braberio.comdelivery.network.exp.zto.resp.InitMobileAppResp;
import com.braberio.comdelivery.network.exp.zto.resp.SendVerifyCodeResp;
import com.braberio.comdelivery.network.exp.zto.resp.ZztLoginResp;
import com.braberio.comdelivery.network.upload.ExpComUploadBase;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.util.Base64Utils;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.DeviceInfo;
import com.braberio.library.util.StringUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * 掌中通账号: 账号密码登录(新设备要短信双重验证), 登录后初始化 app 取业务 token
 */
public class ZztUserRepository extends ExpComUploadBase {
    private static final String ZZT_URL = "https://zzt.zto.com/api/";

    @Override
    public String getExpComCode() {
        // This code tags every ExpComResult built in this hierarchy.
        return "zto";
    }

    /**
     * Each call builds a new OkHttpClient and Retrofit instance. The client uses a 10 s connect
     * timeout and 30 s read and write timeouts, and runs the response interceptor ahead of the
     * logging interceptor. The base URL passes through expComUrl before use.
     */
    protected ZztApiService getZztApiService() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new ResponseInterceptor())
                .addInterceptor(ApiClient.createLoggingInterceptor())
                .build();
        return new Retrofit.Builder()
                .baseUrl(expComUrl(ZZT_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build()
                .create(ZztApiService.class);
    }

    /**
     * 本机的掌中通设备号, 第一次用时生成并保存
     */
    protected String getDeviceUuid() {
        // The id is kept in AppSettings, so every login and verification from this install sends
        // the same did. A new one is made only when the stored value is blank, as a random UUID
        // with hyphens removed, which gives 32 hex characters.
        String did = AppSettings.getInstance().getZztDeviceUuid();
        if (StringUtils.isBlank(did)) {
            did = UUID.randomUUID().toString().replace("-", "");
            AppSettings.getInstance().setZztDeviceUuid(did);
        }
        return did;
    }

    private Map<String, String> getLoginHeaders(UserBindingModel binding, String did) {
        Map<String, String> headers = new HashMap<>();
        // Basic credentials are the Base64 of salesman code, a colon and password code; for
        // example, code A1 with password pw encodes the text A1:pw.
        headers.put("Authorization", "Basic " + Base64Utils.encodeStringToBase64(binding.getSalesman_code() + ":" + binding.getPwd_code()));
        headers.put("did", did);
        headers.put("X-Version", AppSettings.getInstance().getZzt_app_version());
        return headers;
    }

    /**
     * 新设备登录的短信双重验证: 带验证码再登录一次, 通过后该设备受信任
     */
    public Observable<ZztLoginResp> verifyRegister(UserBindingModel binding, String tyId, String did, String verifyCode) {
        // Sends the same credential headers as login, plus the tyId and the SMS code. did must be
        // the id that the failed login returned in remark, since that is the device the service is
        // asked to trust.
        Map<String, String> headers = getLoginHeaders(binding, did);
        headers.put("tyId", tyId);
        headers.put("verify_code", verifyCode);
        // Unlike login, which blocks, these two return Observables composed with ApiClient's
        // transformer; nothing is sent until someone subscribes.
        return getZztApiService().verifyRegister(headers).compose(ApiClient.<ZztLoginResp>ioMainTransformer());
    }

    /**
     * 发双重验证的短信验证码
     */
    public Observable<SendVerifyCodeResp> sendVerifyCode(String mobile, String tyId, String userId) {
        Map<String, String> headers = new HashMap<>();
        headers.put("tyId", tyId);
        // Sends only the tyId header and no credentials; the mobile number and user id go as
        // separate call arguments.
        return getZztApiService().sendVerifyCode(headers, mobile, userId).compose(ApiClient.<SendVerifyCodeResp>ioMainTransformer());
    }

    /**
     * 登录并保存 token, 成功后把登录信息报给服务器; 需要短信验证时 needVerify, remark 为设备号
     */
    public ExpComResult login(UserBindingModel binding, boolean home) {
        String did = getDeviceUuid();
        try {
            // First step: the credential login returns the access, refresh and open ids; the
            // business token comes later from initMobileApp.
            ZztLoginResp loginResp = execute(getZztApiService().zztLogin(getLoginHeaders(binding, did)));
            if (!loginResp.isSuccess()) {
                // Each failure path, including the catch below, calls loginErrorUpdateBean for the
                // binding's courier code, account type and mobile before returning.
                loginErrorUpdateBean(binding.getExpcom_code(), binding.getAccount_type(), binding.getSalesman_mobile());
                ExpComResult result = new ExpComResult(getExpComCode(), false, loginResp.getErrorMessage(), loginResp.isNeedVerifySms());
                // The device id travels back in remark so the verification screen can pass the
                // same did to verifyRegister.
                result.setRemark(did);
                return result;
            }
            InitMobileAppReq req = new InitMobileAppReq();
            req.setDid(did);
            // Reports the app as package name plus configured version, and the device as brand,
            // model and OS version.
            req.setApp(Arrays.asList(DeviceInfo.getPackageName(BaseApplication.getInstance()), AppSettings.getInstance().getZzt_app_version()));
            req.setDev(Arrays.<Object>asList(DeviceInfo.getBrand(), DeviceInfo.getModel(), DeviceInfo.getOsVersion()));
            Map<String, String> headers = new HashMap<>();
            headers.put("access_token", loginResp.getAccess_token());
            InitMobileAppResp appResp = execute(getZztApiService().initMobileApp(headers, req));
            // A reply that claims success but has no result is also treated as a failed login.
            if (!appResp.isSuccess() || appResp.getResult() == null) {
                loginErrorUpdateBean(binding.getExpcom_code(), binding.getAccount_type(), binding.getSalesman_mobile());
                return new ExpComResult(getExpComCode(), false, appResp.getErrorMessage());
            }
            InitMobileAppResp.ResultBean app = appResp.getResult();
            ExpComUserBean user = getCurrentUserInfo(binding);
            if (user == null) {
                // A user seen for the first time gets a new bean keyed by courier code, account
                // type and mobile.
                user = new ExpComUserBean(binding.getExpcom_code(), binding.getAccount_type(), binding.getSalesman_mobile());
            }
            // token is the business token from initMobileApp, which uploads send; the login
            // reply's access and refresh tokens are stored beside it.
            user.setToken(app.getToken());
            user.setAccessToken(loginResp.getAccess_token());
            user.setRefreshToken(loginResp.getRefresh_token());
            user.setZztOpenid(loginResp.getOpenid());
            user.setZztDid(did);
            // The same did is stored as both the courier device id and the generic device code.
            user.setDeviceCode(did);
            user.setUserCode(binding.getSalesman_code());
            user.setUserName(binding.getSalesman_name());
            user.setSite(binding.getSite_number());
            user.setLoginInfo(gson.toJson(new ZztLoginInfo(did, app.getTyId(), loginResp.getOpenid(),
                    loginResp.getAccess_token(), loginResp.getRefresh_token())));
            user.setLoginStatus(1);
            user.setLoginTime(DateUtils.formatDateTime(new Date()));
            // The user is saved before the report, so the tokens are kept even when the report
            // fails. In that case login still returns the report's result.
            ExpComUserDao.getInstance().save(user);
            return uploadExpComLoginInfo(getBaseExpComLoginRequest(binding, app.getToken(), "zzt", home));
        } catch (Exception e) {
            e.printStackTrace();
            loginErrorUpdateBean(binding.getExpcom_code(), binding.getAccount_type(), binding.getSalesman_mobile());
            return new ExpComResult(getExpComCode(), false, getErrorMessage(e));
        }
    }
}
