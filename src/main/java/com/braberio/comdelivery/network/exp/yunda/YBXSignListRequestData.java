/*
 * Holds the fields of a sign-list request as plain strings. Each setter stores its argument as
 * given and each getter returns it, so a field reads null until set and nothing checks format or
 * presence.
 */
package com.braberio.comdelivery.network.exp.yunda;

public class YBXSignListRequestData {
    private String companyNo; //揽件机构代码
    private String deviceNo; //设备编号
    private String mobile; //--当前业务员手机号
    private String password; //--当前用户密码
    /**
     * No format is fixed for time here; whatever string the caller stores is what the getter
     * returns.
     */
    private String time; //时间
    private String userNo; //--当前用户工号
    private String version; //str 版本号

    public String getCompanyNo() {
        return companyNo;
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

    public String getTime() {
        return time;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getVersion() {
        return version;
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

    /**
     * Stores the password exactly as given, with no hashing or trimming in this class.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
