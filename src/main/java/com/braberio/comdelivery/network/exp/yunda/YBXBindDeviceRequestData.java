/*
 * Mutable holder of seven text fields for a request body, each read and written through a plain
 * getter and setter with no checks. Only appId starts with a value; the other six stay null until
 * set.
 */
package com.braberio.comdelivery.network.exp.yunda;

public class YBXBindDeviceRequestData {

    private String verifyNo;
    private String verifyType;
    private String companyNo;
    private String deviceNo;
    private String mobile;
    private String userNo;
    /**
     * Preset by the field initializer, so every new object already carries this app id; setAppId
     * replaces it.
     */
    private String appId = "YOUR_APP_ID";

    public String getAppId() {
        return appId;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getVerifyNo() {
        return verifyNo;
    }

    public String getVerifyType() {
        return verifyType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setVerifyNo(String verifyNo) {
        this.verifyNo = verifyNo;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }
}
