/*
 * A mutable holder for the values of the send-verify request: timestamp, appcode, digits, tel,
 * businesscode, authcode, accesskey, token, device details and location. Each has a plain getter
 * and setter with no checks, so the caller must set every value.
 */
package com.braberio.comdelivery.network.exp.best;

public class BestExpSendVerifyRequest {
    private String timestamp;
    private String appcode;
    /**
     * digits and businesscode are ints, so an unset value reads 0 rather than null.
     */
    private int digits;
    private String tel;
    private int businesscode;
    private String authcode;
    private String accesskey;
    private String token;
    /**
     * Uses the same BestExpDeviceInfo type as BestExpLoginRequest.
     */
    private BestExpDeviceInfo safedeviceinfo;
    /**
     * Typed as String here, while BestExpLoginRequest types its location as Object, so the two
     * requests cannot share one location value without a conversion.
     */
    private String location;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getAppcode() {
        return appcode;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getBusinesscode() {
        return businesscode;
    }

    public void setBusinesscode(int businesscode) {
        this.businesscode = businesscode;
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public String getAccesskey() {
        return accesskey;
    }

    public void setAccesskey(String accesskey) {
        this.accesskey = accesskey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public BestExpDeviceInfo getSafedeviceinfo() {
        return safedeviceinfo;
    }

    public void setSafedeviceinfo(BestExpDeviceInfo safedeviceinfo) {
        this.safedeviceinfo = safedeviceinfo;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
