/*
 * A mutable holder for the values of a login request, kept under their own field names such as
 * accesskey, domcode, pwd and teloraccount. Every field has a plain getter and setter, and nothing
 * is checked or derived. Callers must set each value they need, because unset references stay
 * null.
 */
package com.braberio.comdelivery.network.exp.best;

public class BestExpLoginRequest {
    private String accesskey;
    /**
     * An int, so an unset mode reads 0.
     */
    private int loginmode;
    private String domcode;
    private String pwd;
    /**
     * Typed as Object, so any value can be stored here and the class puts no shape on it;
     * BestExpSendVerifyRequest types its location as String instead.
     */
    private Object location;
    private BestExpDeviceInfo safedeviceinfo;
    /**
     * Kept as a String, not a number or a date. The class does no formatting, so the caller
     * decides the format.
     */
    private String timestamp;
    private String token;
    private String teloraccount;

    public String getAccesskey() {
        return accesskey;
    }

    public void setAccesskey(String accesskey) {
        this.accesskey = accesskey;
    }

    public int getLoginmode() {
        return loginmode;
    }

    public void setLoginmode(int loginmode) {
        this.loginmode = loginmode;
    }

    public String getDomcode() {
        return domcode;
    }

    public void setDomcode(String domcode) {
        this.domcode = domcode;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public Object getLocation() {
        return location;
    }

    public void setLocation(Object location) {
        this.location = location;
    }

    public BestExpDeviceInfo getSafedeviceinfo() {
        return safedeviceinfo;
    }

    public void setSafedeviceinfo(BestExpDeviceInfo safedeviceinfo) {
        this.safedeviceinfo = safedeviceinfo;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTeloraccount() {
        return teloraccount;
    }

    public void setTeloraccount(String teloraccount) {
        this.teloraccount = teloraccount;
    }
}
