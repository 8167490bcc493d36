/*
 * Holds one courier's login record: company and account, device, site, contact details,
 * credentials, and the tokens, times and status returned by login. It only stores and returns
 * values through plain getters and setters, apart from isLogin, which reads the integer login
 * flag. Most String fields start as "", so their getters return an empty string rather than null
 * until set. loginInfo and loginTime have no initial value and stay null until assigned. Extending
 * DBFlow's BaseModel gives instances that library's model methods.
 */
package com.braberio.comdelivery.data.db.res;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 快递员登录信息*/
public class ExpComUserBean extends BaseModel {

    private String epxCom = "";//快递公司
    private String expComAccount = "";//快递公司帐号
    private String deviceCode = "";//设备编号
    private String site = "";//网点
    private String userMobile = "";//电话
    private String userCode = "";//工号
    private String userName = "";//用户姓名
    private String passWord = "";//登录密码

    /**
     * Unlike the fields above, these two start as null, so callers that read them before login
     * must allow for null.
     */
    private String loginInfo;//登录返回的信息
    private String loginTime;//登录时间
    private String token = "";//登录后的公司token
    private String ybxDesded = "";//解密后的用户信息

    private String barCodePass = "";

    private String userId = "";//用户ID
    private String zztDid = "";
    private String zztOpenid = "";

    /**
     * Only the value 1 counts as logged in for isLogin; any other number, not just 0, reads as
     * logged out.
     */
    private int loginStatus = 0;//登录状态，0未登录，1已登录

    public ExpComUserBean() {
    }

    /**
     * Sets only the company, account and mobile; every other field keeps its initial value, so
     * loginStatus stays 0 and isLogin() returns false.
     */
    public ExpComUserBean(String epxCom, String expComAccount, String userMobile) {
        this.epxCom = epxCom;
        this.expComAccount = expComAccount;
        this.userMobile = userMobile;
    }

    /**
     * These fields and accessToken are declared among the methods, but Java applies their initial
     * values at construction exactly as for the fields above, so each still starts as "" or 0.
     */
    private String refreshToken="";//刷新token
    private long expireInt=0;//过期时间
    private String remark="";

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Starts as "", so getAccessToken returns an empty string, not null, until a value is set.
     */
    private String accessToken="";

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getExpireInt() {
        return expireInt;
    }

    public void setExpireInt(long expireInt) {
        this.expireInt = expireInt;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getZztOpenid() {
        return zztOpenid;
    }

    public void setZztOpenid(String zztOpenid) {
        this.zztOpenid = zztOpenid;
    }

    public String getZztDid() {
        return zztDid;
    }

    public void setZztDid(String zztDid) {
        this.zztDid = zztDid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getBarCodePass() {
        return barCodePass;
    }

    public void setBarCodePass(String barCodePass) {
        this.barCodePass = barCodePass;
    }

    public String getYbxDesded() {
        return ybxDesded;
    }

    public void setYbxDesded(String ybxDesded) {
        this.ybxDesded = ybxDesded;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getExpComAccount() {
        return expComAccount;
    }

    public void setExpComAccount(String expComAccount) {
        this.expComAccount = expComAccount;
    }

    public String getEpxCom() {
        return epxCom;
    }

    public void setEpxCom(String epxCom) {
        this.epxCom = epxCom;
    }

    /**
     * Compares loginStatus with 1 exactly; for example, a status of 2 returns false.
     */
    public boolean isLogin() {
        return loginStatus == 1;
    }

    /**
     * Prints the fields from epxCom through zztOpenid; loginStatus, refreshToken, expireInt,
     * remark and accessToken are left out, so the text alone cannot show login state or token
     * expiry. Null values such as an unset loginInfo print as the word null.
     */
    @Override
    public String toString() {
        return "ExpComUserBean{" +
                "epxCom='" + epxCom + '\'' +
                ", expComAccount='" + expComAccount + '\'' +
                ", deviceCode='" + deviceCode + '\'' +
                ", site='" + site + '\'' +
                ", userMobile='" + userMobile + '\'' +
                ", userCode='" + userCode + '\'' +
                ", userName='" + userName + '\'' +
                ", passWord='" + passWord + '\'' +
                ", loginInfo='" + loginInfo + '\'' +
                ", loginTime='" + loginTime + '\'' +
                ", token='" + token + '\'' +
                ", ybxDesded='" + ybxDesded + '\'' +
                ", barCodePass='" + barCodePass + '\'' +
                ", userId='" + userId + '\'' +
                ", zztDid='" + zztDid + '\'' +
                ", zztOpenid='" + zztOpenid + '\'' +
                '}';
    }
}
