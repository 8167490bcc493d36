/*
 * Builds the envelope for a login call. The constructor fills the action, the fixed app and
 * signing metadata, the configured app version and the current time, and nests the device number,
 * mobile and password in a DataBean. sign starts null and is set only through setSign, so a caller
 * must compute it from the other fields before sending. Unlike YBXRequest, it has no token but
 * carries option and reservedField.
 */
package com.braberio.comdelivery.network.exp.yunda;

import com.braberio.comdelivery.settings.AppSettings;

public class YBXLoginRequest {
// <editor-fold defaultstate="collapsed" desc=" field ">

    private String action;
    private DataBean data;
    private String option;
    private String appid;
    /**
     * Milliseconds since the epoch, captured once when the object is built, not when it is sent.
     */
    private long req_time;
    private String reservedField;
    /**
     * Null until setSign is called.
     */
    private String sign;
    private String sign_method;
    private String version;
    private String appver;
// </editor-fold>
// <editor-fold defaultstate="collapsed" desc=" structure ">

    public YBXLoginRequest(String deviceNo, String mobile, String password) {
        this.action = "xgmhUserAggregation.user.login";
        this.appid = "YOUR_APP_ID";
        // Read from AppSettings once here, so a later change to the setting does not reach an
        // existing request.
        this.appver = AppSettings.getInstance().getYbxAppVersion();
        this.data = new DataBean(deviceNo, mobile, password);
        // Fixed text values; only the DataBean depends on the constructor arguments.
        this.option = "true";

        this.req_time = System.currentTimeMillis();
        this.reservedField = "bmapp";
        this.sign_method = "yd_md5";
        this.version = "V1.0";
    }
// </editor-fold>
// <editor-fold defaultstate="collapsed" desc=" class ">

    public static class DataBean {

        /**
         * The nested credentials carry their own app id, preset like the outer appid and settable
         * separately.
         */
        private String appId = "YOUR_APP_ID";
        private String deviceNo;
        private String mobile;
        private String password;

        /**
         * The password is stored as given; nothing here hashes or encodes it.
         */
        public DataBean(String deviceNo, String mobile, String password) {
            this.deviceNo = deviceNo;
            this.mobile = mobile;
            this.password = password;
        }

        public String getAppId() {
            return appId;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public String getMobile() {
            return mobile;
        }


        public String getPassword() {
            return password;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setPassword(String password) {
            this.password = password;
        }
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

    public DataBean getData() {
        return data;
    }

    public String getOption() {
        return option;
    }

    public long getReq_time() {
        return req_time;
    }

    public String getReservedField() {
        return reservedField;
    }

    public String getSign() {
        return sign;
    }

    public String getSign_method() {
        return sign_method;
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

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setReq_time(long req_time) {
        this.req_time = req_time;
    }

    public void setReservedField(String reservedField) {
        this.reservedField = reservedField;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSign_method(String sign_method) {
        this.sign_method = sign_method;
    }

    public void setVersion(String version) {
        this.version = version;
    }
// </editor-fold>

}
