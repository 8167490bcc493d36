/*
 * Generic signed request envelope whose data field holds a payload of any type T. The constructors
 * set the action, token, fixed app id, signing method and version, the configured app version and
 * the creation time. data and sign stay null until set, and YBXInterceptorRepository shows the
 * order needed: set data, build the signature from the other fields, then call setSign.
 */
package com.braberio.comdelivery.network.exp.yunda;

import com.braberio.comdelivery.settings.AppSettings;

public class YBXRequest<T> {
// <editor-fold defaultstate="collapsed" desc=" field ">

    private String action;
    private T data;
    private String appid;
    private String token;
    private long req_time;
    private String sign;
    private String sign_method;
    private String version;
    private String appver;
// </editor-fold>
// <editor-fold defaultstate="collapsed" desc=" structure ">

    public YBXRequest(String action){
        // Uses an empty token rather than null, so code that puts getToken into a parameter map
        // gets empty text.
        this("",action);
    }

    public YBXRequest(String token, String action) {
        this.token = token;
        this.appid = "YOUR_APP_ID";
        this.action = action;
        this.appver = AppSettings.getInstance().getYbxAppVersion();

        // Captured once here. req_time is among the signed fields, so the signature must be built
        // after any change to it.
        this.req_time = System.currentTimeMillis();
        this.sign_method = "yd_md5";
        this.version = "V1.0";
    }
// </editor-fold>
// <editor-fold defaultstate="collapsed" desc=" getter/setter ">

    public String getAction() {
        return action;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppver() {
        return appver;
    }

    public T getData() {
        return data;
    }

    public long getReq_time() {
        return req_time;
    }

    public String getSign() {
        return sign;
    }

    public String getSign_method() {
        return sign_method;
    }

    public String getToken() {
        return token;
    }

    public String getVersion() {
        return version;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setReq_time(long req_time) {
        this.req_time = req_time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSign_method(String sign_method) {
        this.sign_method = sign_method;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(String version) {
        this.version = version;
    }
// </editor-fold>

}
