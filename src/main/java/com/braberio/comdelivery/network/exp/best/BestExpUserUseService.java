/*
 * Builds Retrofit services for the carrier API, puts together the shared headers and runs account
 * login. bestExpAccountInfo logs in and blocks the caller. When the server asks for two-step
 * validation, it marks the login failed and returns needVerify with the session token. The caller
 * then goes through sendVerifyCode, validateVerifyCode and addDevice with that same token, passing
 * the verifyToken from the second call to the third. A successful login saves an ExpComUserBean
 * and reports to the server. Every call builds a new client and service.
 */
package com.braberio.comdelivery.network.exp.best;

import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.dao.ExpComUserDao;
import com.braberio.comdelivery.data.db.res.ExpComUserBean;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.network.exp.ExpComResult;
import com.braberio.comdelivery.network.upload.ExpComUploadBase;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.SignUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * 百世账号: 登录(新设备要短信验证后添加设备)与各接口的公共部分
 */
public class BestExpUserUseService extends ExpComUploadBase {
    /**
     * Passed through the inherited expComUrl before use, so the address actually used is whatever
     * that returns.
     */
    private static final String BEST_URL = "https://palm.800best.com/";

    @Override
    public String getExpComCode() {
        return "bestex";
    }

    @Override
    protected String errorField() {
        return "errormessage";
    }

    protected OkHttpClient getOkHttpClient() {
        // A new client on each call, with a 10-second connect timeout and 30-second read and write
        // timeouts; subclasses may override it.
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(ApiClient.createLoggingInterceptor())
                .build();
    }

    private BestExpApiService createService(Converter.Factory converter) {
        return new Retrofit.Builder()
                .baseUrl(expComUrl(BEST_URL))
                .addConverterFactory(converter)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(getOkHttpClient())
                .build()
                .create(BestExpApiService.class);
    }

    protected BestExpApiService getApiService() {
        // The Gson converter turns request and response bodies into and from JSON.
        return createService(GsonConverterFactory.create());
    }

    /**
     * String 请求体按原文发送, 不转成 JSON 串
     */
    protected BestExpApiService getScalarsApiService() {
        return createService(new Converter.Factory() {
            @Override
            public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                                  Annotation[] methodAnnotations, Retrofit retrofit) {
                // Only String bodies are converted here. For other types, null sends Retrofit on
                // to other factories, and its built-in ones handle RequestBody types such as the
                // MultipartBody in upload.
                if (type != String.class) {
                    return null;
                }
                return new Converter<String, RequestBody>() {
                    @Override
                    public RequestBody convert(String value) {
                        // The text goes out as it is: the value abc is sent as abc, whereas a Gson
                        // converter would send "abc" with quotes.
                        return RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), value);
                    }
                };
            }
        });
    }

    /**
     * All five values go into the headers as given. Login passes empty strings before any session
     * exists, and the verification calls fill only the token and the phone number.
     */
    protected Map<String, String> getCommonHeaderMap(String token, String tel, String usercode, String userid, String sitecode) {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Auth-Token", token);
        headers.put("X-Tel", tel);
        headers.put("X-UserCode", usercode);
        headers.put("X-UserId", userid);
        headers.put("X-SiteCode", sitecode);
        headers.put("X-AppName", BEST_APP_NAME);
        headers.put("X-AppVersion", AppSettings.getInstance().getBestexCurrentVision());
        return headers;
    }

    protected String getResponseBody(Call<ResponseBody> call) throws Exception {
        ResponseBody body = execute(call);
        // A null body becomes an empty string instead of a NullPointerException; Gson returns null
        // for an empty string, so getResponse may return null.
        return body == null ? "" : body.string();
    }

    protected <T> T getResponse(Call<ResponseBody> call, Class<T> clazz) throws Exception {
        return gson.fromJson(getResponseBody(call), clazz);
    }

    /**
     * 登录百世账号并保存登录信息, 成功后报给服务器. 新设备要短信验证时 needVerify, token 为验证会话
     */
    public ExpComResult bestExpAccountInfo(UserBindingModel binding, boolean home) {
        try {
            BestExpLoginRequest req = new BestExpLoginRequest();
            req.setTeloraccount(binding.getSalesman_mobile());
            // The password is sent as the MD5 hex of the stored pwd_code.
            req.setPwd(SignUtils.md5Hex(binding.getPwd_code()));
            req.setSafedeviceinfo(new BestExpDeviceInfo(binding.getDevice_code()));
            req.setLocation(new BestExpLocation());
            // The +08:00 suffix is literal text in the pattern, so it is sent unchanged whatever
            // the device's time zone.
            req.setTimestamp(DateUtils.formatDateWithPattern(new Date(), "yyyy-MM-dd'T'HH:mm:ss.SSS+08:00"));
            // All headers are empty because no session exists yet. A failure in execute goes to
            // the catch below.
            BestExpUserInfoResponse resp = execute(getApiService().login(getCommonHeaderMap("", "", "", "", ""), req));
            // This check runs before issuccess, so a reply that asks for two-step validation
            // always returns needVerify, whatever issuccess says. Its token is the session that
            // the three verification calls need.
            if (resp.isNeedtwovalidation()) {
                loginErrorUpdateBean(binding.getExpcom_code(), binding.getAccount_type(), binding.getSalesman_mobile());
                ExpComResult result = new ExpComResult(getExpComCode(), false, resp.getValidationmessage(), true);
                result.setToken(resp.getToken());
                return result;
            }
            if (!resp.isIssuccess()) {
                loginErrorUpdateBean(binding.getExpcom_code(), binding.getAccount_type(), binding.getSalesman_mobile());
                // Here needVerify comes from isNeedBindingPDAPassWord.
                return new ExpComResult(getExpComCode(), false, resp.getErrormessage(), resp.isNeedBindingPDAPassWord());
            }
            // The device code is set on resp before resp is serialized into loginInfo below, so
            // the saved JSON includes it.
            resp.setDeviceCode(binding.getDevice_code());
            // The existing row for this binding is reused if there is one; either way, its fields
            // are overwritten below.
            ExpComUserBean user = getCurrentUserInfo(binding);
            if (user == null) {
                user = new ExpComUserBean(binding.getExpcom_code(), binding.getAccount_type(), binding.getSalesman_mobile());
            }
            user.setToken(resp.getToken());
            user.setUserId(String.valueOf(resp.getUserid()));
            user.setUserCode(resp.getUsercode());
            user.setUserName(resp.getUsername());
            user.setSite(resp.getSitecode());
            user.setDeviceCode(binding.getDevice_code());
            user.setLoginInfo(gson.toJson(resp));
            user.setLoginStatus(1);
            user.setLoginTime(DateUtils.formatDateTime(new Date()));
            ExpComUserDao.getInstance().save(user);
            // On success the caller gets the result of the server report, not of the carrier
            // login, even though the user row has already been saved.
            return uploadExpComLoginInfo(getBaseExpComLoginRequest(binding, resp.getToken(), BEST_APP_NAME, home));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one from the save or the report, marks the login failed;
            // the message comes from getErrorMessage.
            loginErrorUpdateBean(binding.getExpcom_code(), binding.getAccount_type(), binding.getSalesman_mobile());
            return new ExpComResult(getExpComCode(), false, getErrorMessage(e));
        }
    }

    /**
     * Shared by sendVerifyCode and validateVerifyCode. The token is carried both here and in the
     * X-Auth-Token header.
     */
    private BestExpSendVerifyRequest getVerifyRequest(UserBindingModel binding, String bindingToken) {
        BestExpSendVerifyRequest req = new BestExpSendVerifyRequest();
        req.setToken(bindingToken);
        req.setTel(binding.getSalesman_mobile());
        req.setAppcode(BEST_APP_NAME);
        req.setDigits(6);
        req.setSafedeviceinfo(new BestExpDeviceInfo(binding.getDevice_code()));
        req.setTimestamp(DateUtils.formatDateWithPattern(new Date(), "yyyy-MM-dd'T'HH:mm:ss.SSS+08:00"));
        return req;
    }

    /**
     * 新设备登录: 给账号手机发短信验证码
     */
    public Observable<BestExpSendVerifyResponse> sendVerifyCode(UserBindingModel binding, String bindingToken) {
        // Returns a Retrofit Observable with no schedulers applied, so nothing is sent until it is
        // subscribed, and it runs on the subscriber's terms.
        return getApiService().sendVerifyCode(getCommonHeaderMap(bindingToken, binding.getSalesman_mobile(), "", "", ""),
                getVerifyRequest(binding, bindingToken));
    }

    /**
     * 新设备登录: 校验短信验证码, 通过后返回 verifyToken
     */
    public Observable<BestExpValidateVerifyCodeResponse> validateVerifyCode(UserBindingModel binding, String bindingToken, String code) {
        // The same request as sendVerifyCode plus the code. bindingToken must be the one returned
        // by bestExpAccountInfo.
        BestExpSendVerifyRequest req = getVerifyRequest(binding, bindingToken);
        req.setAuthcode(code);
        return getApiService().validateVerifyCode(getCommonHeaderMap(bindingToken, binding.getSalesman_mobile(), "", "", ""), req);
    }

    /**
     * 新设备登录: 用验证会话和 verifyToken 把本设备加为账号的设备
     */
    public Observable<BestExpLoginResponse> addDevice(UserBindingModel binding, String bindingToken, String verifyToken) {
        // Gson serializes the map as a JSON object, with the device info nested under
        // safedeviceinfo. The returned reply is not saved here.
        Map<String, Object> body = new HashMap<>();
        body.put("token", bindingToken);
        body.put("verifyToken", verifyToken);
        body.put("safedeviceinfo", new BestExpDeviceInfo(binding.getDevice_code()));
        return getApiService().addDevice(getCommonHeaderMap(bindingToken, binding.getSalesman_mobile(), "", "", ""), body);
    }
}
