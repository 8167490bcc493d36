/*
 * Plain holder for twenty-one values, each with a getter and a setter: twenty strings that start
 * as empty strings and one boolean that starts false. Because of these initializers, a getter on a
 * new instance never returns null unless its setter has been given null. No method validates,
 * trims or combines values.
 */
package com.braberio.comdelivery.network.entity;

public class UploadExpComLoginEntity{

    private String appName = "";
    private String siteNumber = "";
    private String salesmanCode = "";
    private String account = "";
    private String password = "";
    private String deviceCode = "";
    private String loginInfo = "";
    private String expCom = "";
    private String salesmanName = "";
    private String dispatchCode = "";
    private String userId = "";
    private String salesId = "";
    /**
     * The field is named isLogin while its accessors are isLogin() and setLogin(). Tools that use
     * bean properties therefore see a property called login, whereas tools that read fields
     * directly use the name isLogin.
     */
    private boolean isLogin = false;
    private String accountType = "";
    private String orgName = "";
    private String deviceModel = "";
    private String phoneBrand = "";
    private String token = "";
    /**
     * Coordinates are kept as strings, so no range or number format is checked here, and an unset
     * one is an empty string, not zero.
     */
    private String longitude = "";
    private String latitude = "";
    private String phone = "";

    public String getAccount() {
        return account;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAppName() {
        return appName;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDispatchCode() {
        return dispatchCode;
    }

    public String getExpCom() {
        return expCom;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLoginInfo() {
        return loginInfo;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public String getSalesId() {
        return salesId;
    }

    public String getSalesmanCode() {
        return salesmanCode;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public String getSiteNumber() {
        return siteNumber;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDispatchCode(String dispatchCode) {
        this.dispatchCode = dispatchCode;
    }

    public void setExpCom(String expCom) {
        this.expCom = expCom;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * The parameter is named login because the field already carries the is prefix; the names
     * differ, so the assignment needs no this qualifier.
     */
    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    /**
     * Stores the password as given in a plain String field; nothing here hashes, encodes or clears
     * it.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setSalesId(String salesId) {
        this.salesId = salesId;
    }

    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public void setSiteNumber(String siteNumber) {
        this.siteNumber = siteNumber;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
