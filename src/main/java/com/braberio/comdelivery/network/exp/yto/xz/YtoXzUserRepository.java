/*
 * Login for the carrier's courier app, with two token layers. login sends the SMS code to the
 * token service for a unified access and refresh pair, then calls courierLogin. reLogin takes the
 * saved pair, checks the access token and refreshes it when it is inactive, then calls
 * courierLogin with the reLogin flag. courierLogin gets the app token, saves the user row,
 * schedules token refresh and reports to the server. sendSms returns an Observable; the other
 * methods block the caller.
 */
package com.braberio.comdelivery.network.exp.yto.xz;

import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.dao.ExpComUserDao;
import com.braberio.comdelivery.data.db.res.ExpComUserBean;
import com.braberio.comdelivery.data.db.res.ExpComUserBean_Table;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.helper.AlarmScheduler;
import com.braberio.comdelivery.helper.LocationTracker;
import com.braberio.comdelivery.network.exp.ExpComResult;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzCheckTokenReq;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzLoginReq;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzRefreshTokenReq;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzSendSmsRequest;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzTokenCertificationReq;
import com.braberio.comdelivery.network.exp.yto.xz.response.XzBaseResp;
import com.braberio.comdelivery.network.exp.yto.xz.response.XzCheckTokenResp;
import com.braberio.comdelivery.network.exp.yto.xz.response.XzTokenCertificationResp;
import com.braberio.comdelivery.network.exp.yto.xz.response.YtoXzLoginData;
import com.braberio.comdelivery.network.exp.yto.xz.response.YtoXzLoginResponse;
import com.braberio.library.error.NetworkException;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.StringUtils;

import java.util.Date;
import java.util.HashMap;

import rx.Observable;

/**
 * 圆通行者账号: 短信登录、统一认证token的校验与刷新、行者登录
 */
public class YtoXzUserRepository extends YtoXzComRepository {

    /**
     * getAuthorization can throw, which is why this method and its callers declare Exception.
     */
    private HashMap<String, String> getTokenHeaderMap() throws Exception {
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("Authorization", getAuthorization());
        headMap.put("Content-Type", "application/json");
        return headMap;
    }

    /**
     * 给绑定的手机号发登录短信验证码
     */
    public Observable<XzBaseResp<Void>> sendSms(UserBindingModel binding) {
        XzSendSmsRequest req = new XzSendSmsRequest();
        req.setMobile(binding.getSalesman_mobile());
        req.setUserCode(binding.getSalesman_code());
        // The try covers building the headers, so a failure there reaches the subscriber as an
        // error Observable instead of being thrown to the caller.
        try {
            // Threading is applied here; the other public methods run on the caller's thread.
            return getXzApiService(TOKEN_URL).sendSms(getTokenHeaderMap(), req)
                    .compose(ApiClient.<XzBaseResp<Void>>ioMainTransformer());
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    /**
     * 短信验证码登录: 先取统一认证token, 再登录行者
     */
    public ExpComResult login(UserBindingModel binding, String smsCode) {
        try {
            XzTokenCertificationReq req = new XzTokenCertificationReq();
            req.setCode(smsCode);
            req.setGrant_type("sms_code");
            req.setMobile(binding.getSalesman_mobile());
            req.setUserCode(binding.getSalesman_code());
            XzBaseResp<XzTokenCertificationResp> resp = execute(getXzApiService(TOKEN_URL).tokenCertification(getTokenHeaderMap(), req));
            // A rejected reply returns its message with needVerify false.
            if (!resp.isSuccess() || resp.getData() == null) {
                return new ExpComResult(getExpComCode(), false, resp.getMessage());
            }
            // The SMS code is forwarded, and the reLogin flag is false.
            return courierLogin(binding, resp.getData().getAccess_token(), resp.getData().getRefresh_token(), smsCode, false);
        } catch (Exception e) {
            e.printStackTrace();
            return new ExpComResult(getExpComCode(), false, getErrorMessage(e));
        }
    }

    /**
     * 用保存的统一认证token重新登录行者; token失效先刷新, 刷新不了要到绑定界面重新验证短信
     */
    public ExpComResult reLogin(UserBindingModel binding) {
        ExpComUserBean user = getCurrentUserInfo(binding);
        if (user == null || StringUtils.isBlank(user.getRefreshToken())) {
            // needVerify is true so that the caller sends the user to the binding screen.
            return new ExpComResult(getExpComCode(), false, "请先到绑定界面登录", true);
        }
        try {
            String accessToken = user.getAccessToken();
            String refreshToken = user.getRefreshToken();
            // A blank access token counts as inactive without a network call, so a refresh is
            // attempted.
            if (!isAccessTokenActive(accessToken)) {
                try {
                    XzTokenCertificationResp tokens = refreshToken(refreshToken);
                    accessToken = tokens.getAccess_token();
                    refreshToken = tokens.getRefresh_token();
                } catch (NetworkException e) {
                    loginErrorUpdateBean(binding.getExpcom_code(), binding.getAccount_type(), binding.getSalesman_mobile());
                    return new ExpComResult(getExpComCode(), false, e.getMessage(), true);
                }
            }
            // The tokens may be the refreshed pair; courierLogin saves whichever pair it receives.
            return courierLogin(binding, accessToken, refreshToken, "", true);
        } catch (Exception e) {
            e.printStackTrace();
            return new ExpComResult(getExpComCode(), false, getErrorMessage(e));
        }
    }

    private boolean isAccessTokenActive(String accessToken) throws Exception {
        if (StringUtils.isBlank(accessToken)) {
            return false;
        }
        XzBaseResp<XzCheckTokenResp> resp = execute(getXzApiService(TOKEN_URL).checkAccessToken(getTokenHeaderMap(), new XzCheckTokenReq(accessToken)));
        // The token counts as active only when the reply succeeds, has data and that data reports
        // active.
        return resp.isSuccess() && resp.getData() != null && resp.getData().isActive();
    }

    /**
     * 刷新统一认证token, 新的一对token存回该账号; 刷新被拒时抛出 NetworkException
     */
    public XzTokenCertificationResp refreshToken(String refreshToken) throws Exception {
        XzRefreshTokenReq req = new XzRefreshTokenReq();
        req.setGrant_type("refresh_token");
        req.setRefresh_token(refreshToken);
        XzBaseResp<XzTokenCertificationResp> resp = execute(getXzApiService(TOKEN_URL).refreshToken(getTokenHeaderMap(), req));
        if (!resp.isSuccess() || resp.getData() == null) {
            throw new NetworkException("刷新token失败:" + resp.getMessage());
        }
        // The row is found by the old refresh token. If no row matches, nothing is stored locally,
        // but the new pair is still returned.
        ExpComUserBean user = ExpComUserDao.getInstance().querySingle2(ExpComUserBean_Table.refreshToken.eq(refreshToken));
        if (user != null) {
            user.setAccessToken(resp.getData().getAccess_token());
            user.setRefreshToken(resp.getData().getRefresh_token());
            ExpComUserDao.getInstance().save(user);
        }
        return resp.getData();
    }

    private ExpComResult courierLogin(UserBindingModel binding, String accessToken, String refreshToken, String smsCode, boolean reLogin) throws Exception {
        XzLoginReq req = new XzLoginReq();
        req.setUserCode(binding.getSalesman_code());
        req.setUnifiedToken(accessToken);
        req.setRefreshUnifiedToken(refreshToken);
        req.setSmsValCode(smsCode);
        // Sent as the strings "1" and "0".
        req.setReLogin(reLogin ? "1" : "0");
        req.setLoginTime(DateUtils.formatDateTime(new Date()));
        req.setLoginLat(LocationTracker.getInstance().getLatitude());
        req.setLoginLng(LocationTracker.getInstance().getLongitude());
        // The fourth argument is empty, and the time is taken at the moment of the call.
        HashMap<String, String> headMap = getHeaderMap(System.currentTimeMillis(), binding.getSite_number(),
                binding.getSalesman_code(), "", binding.getDevice_code());
        // This uses the default service URL, not the token service's TOKEN_URL.
        YtoXzLoginResponse resp = execute(getXzApiService().login(headMap, req));
        YtoXzLoginData data = resp.getData();
        // A reply without a token counts as failure even when isLoginSuccess is true. needVerify
        // is read from data only when data exists.
        if (!resp.isLoginSuccess() || data == null || StringUtils.isBlank(data.getToken())) {
            loginErrorUpdateBean(binding.getExpcom_code(), binding.getAccount_type(), binding.getSalesman_mobile());
            return new ExpComResult(getExpComCode(), false, resp.getMessage(), data != null && data.isNeedValCode());
        }
        ExpComUserBean user = getCurrentUserInfo(binding);
        if (user == null) {
            user = new ExpComUserBean(binding.getExpcom_code(), binding.getAccount_type(), binding.getSalesman_mobile());
        }
        // The row keeps three tokens: the app token and the unified access and refresh pair, which
        // reLogin and refreshToken read back.
        user.setToken(data.getToken());
        user.setAccessToken(accessToken);
        user.setRefreshToken(refreshToken);
        // 查设备登录状态时用的设备号
        user.setRemark(binding.getDevice_code());
        user.setDeviceCode(binding.getDevice_code());
        user.setUserCode(data.getUserCode());
        user.setUserName(data.getUserName());
        user.setSite(data.getOrgCode());
        user.setLoginInfo(gson.toJson(data));
        user.setLoginStatus(1);
        user.setLoginTime(DateUtils.formatDateTime(new Date()));
        ExpComUserDao.getInstance().save(user);
        // Scheduled only after a successful login, once the user row is saved.
        AlarmScheduler.getInstance().scheduleTokenRefresh();
        // The caller gets the result of the server report, with "xz" passed where the other
        // carrier passes its app name.
        return uploadExpComLoginInfo(getBaseExpComLoginRequest(binding, data.getToken(), "xz", reLogin));
    }
}
