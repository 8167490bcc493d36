/*
 * Login request body that combines the user code, an SMS validation code, unified access and
 * refresh tokens, a relogin marker, and the login position and time; callers fill it through
 * setters only.
 */
package com.braberio.comdelivery.network.exp.yto.xz.request;

import android.support.annotation.Keep;

@Keep
public class XzLoginReq {
    /**
     * The coordinates are primitive doubles, so an unset position reads as 0.0 rather than null.
     */
    private double loginLat;

    private double loginLng;

    /**
     * The login time is a preformatted string; this class applies no format of its own.
     */
    private String loginTime;

    /**
     * reLogin is a String rather than a boolean and keeps whatever text the caller sets.
     */
    private String reLogin;

    private String refreshUnifiedToken;

    private String smsValCode;

    private String unifiedToken;

    private String userCode;

    public double getLoginLat() {
        return loginLat;
    }

    public double getLoginLng() {
        return loginLng;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getReLogin() {
        return reLogin;
    }

    public String getRefreshUnifiedToken() {
        return refreshUnifiedToken;
    }


    public String getSmsValCode() {
        return smsValCode;
    }

    public String getUnifiedToken() {
        return unifiedToken;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setLoginLat(double loginLat) {
        this.loginLat = loginLat;
    }

    public void setLoginLng(double loginLng) {
        this.loginLng = loginLng;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setReLogin(String reLogin) {
        this.reLogin = reLogin;
    }

    public void setRefreshUnifiedToken(String refreshUnifiedToken) {
        this.refreshUnifiedToken = refreshUnifiedToken;
    }


    public void setSmsValCode(String smsValCode) {
        this.smsValCode = smsValCode;
    }

    public void setUnifiedToken(String unifiedToken) {
        this.unifiedToken = unifiedToken;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
