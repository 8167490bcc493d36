/*
 * Request that carries an app id, a session name and a sign string, all set through setters; the
 * class neither computes nor checks the sign.
 */
package com.braberio.comdelivery.network.exp.yto.xz.request;

import android.support.annotation.Keep;

@Keep
public class XzOssRequest {
    private String appId;

    private String sessionName;

    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public String getSign() {
        return sign;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
