/*
 * Request body that carries a company number and a mobile from the caller. The constructor fills
 * the platform, type and app id with fixed values, and setters can replace all five fields
 * afterwards.
 */
package com.braberio.comdelivery.network.exp.yunda;

public class YBXGeneratorDeviceRequestData {
    private String companyNo;
    private String mobile;
    private String app;
    private String type;
    private String appId;

    /**
     * app and type both receive the same fixed platform text. companyNo and mobile are stored
     * unchecked, so nulls pass straight through into the request.
     */
    public YBXGeneratorDeviceRequestData(String companyNo, String mobile) {
        this.app = "android";
        this.appId = "YOUR_APP_ID";
        this.companyNo = companyNo;
        this.mobile = mobile;
        this.type = "android";
    }

    public String getApp() {
        return app;
    }

    public String getAppId() {
        return appId;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getType() {
        return type;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(String type) {
        this.type = type;
    }
}
