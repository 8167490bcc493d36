/*
 * Request body that pairs the caller's mobile number with a fixed platform name and app id;
 * setters can adjust all three afterwards.
 */
package com.braberio.comdelivery.network.exp.yunda;

public class YBXGetPicVerifyRequestData {
    private String mobile;
    private String appId;
    private String app;

    /**
     * Only mobile comes from the caller, and it is kept as given.
     */
    public YBXGetPicVerifyRequestData(String mobile) {
        this.mobile = mobile;
        app = "android";
        appId = "YOUR_APP_ID";
    }

    public String getApp() {
        return app;
    }

    public String getAppId() {
        return appId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
