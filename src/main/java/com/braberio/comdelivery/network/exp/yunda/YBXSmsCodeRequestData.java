/*
 * Carries an SMS verification code together with the company, mobile and user numbers, all four
 * supplied through the only constructor. The app and appId fields start from fixed initial values
 * that their setters can replace.
 */
package com.braberio.comdelivery.network.exp.yunda;

public class YBXSmsCodeRequestData {
    /**
     * Every new instance starts with "android" here; only setApp changes it.
     */
    private String app = "android"; //str 操作系统
    /**
     * Starts as the same fixed literal in every instance and is replaced only by setAppId.
     */
    private String appId = "YOUR_APP_ID";
    private String code; //str 验证码
    private String companyNo;
    private String mobile;
    private String userNo;

    /**
     * Assigns the four arguments without null or format checks, so passing null leaves that field
     * null.
     */
    public YBXSmsCodeRequestData(String code, String companyNo, String mobile, String userNo) {
        this.code = code;
        this.companyNo = companyNo;
        this.mobile = mobile;
        this.userNo = userNo;
    }

    public String getApp() {
        return app;
    }

    public String getAppId() {
        return appId;
    }

    public String getCode() {
        return code;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
