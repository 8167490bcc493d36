/*
 * Holds the user-information reply as a plain data bean: setters fill its fields, getters hand
 * them back unchanged, and it extends BestExpErrorResponse, so it also carries whatever the parent
 * class holds. The one method with logic, isNeedBindingPDAPassWord, derives a yes/no answer from
 * two stored fields, validationflag and validationmessage. Menu restrictions arrive as a list of
 * the nested MenulimitsBean, each pairing a code with its reasons. No setter checks or copies its
 * input, so any value, including null, is stored as given.
 */
package com.braberio.comdelivery.network.exp.best;

import java.util.List;

/**
 * 用户信息的响应结构
 */

public class BestExpUserInfoResponse extends BestExpErrorResponse {

    private int accounttype;
    /**
     * Fields typed as Object accept any value at all; getters return it with no cast or
     * conversion, so callers must check the runtime type themselves.
     */
    private Object bindaccountinfolist;
    private int clientsitetypecode;
    private Object deviceid;
    private Object dolphinsitecode;
    private boolean enablerealname;
    private String financetypecode;
    private int hsuserflag;
    private String hsuserguid;
    private String hsusermessage;
    private Object innerexception;
    private boolean isbindudcc;
    private boolean issitelocked;
    /**
     * This success flag is kept apart from the inherited error fields; nothing in this class
     * checks that the two agree.
     */
    private boolean issuccess;
    private boolean isweakpassword;
    private boolean needtwovalidation;
    private String settlementsitecode;
    private int sitecountyid;
    /**
     * Read by isNeedBindingPDAPassWord, where the value 35 alone makes it return true; an int
     * field starts at 0 when never set, and 0 does not trigger that check.
     */
    private int validationflag;
    /**
     * May be null when never set, which is why isNeedBindingPDAPassWord tests for null before
     * searching this text.
     */
    private String validationmessage;
    private Object weakpasswordreason;
    /**
     * Stays null until setMenulimits is called, so callers iterating it must allow for null.
     */
    private List<MenulimitsBean> menulimits;

    /**
     * Numeric fields default to 0 if no value is ever set, so a 0 here cannot be told apart from a
     * missing value.
     */
    private int userid;//用户id
    private String phone;//手机号码
    private String tel;//固定电話
    private String udccphone;
    private int siteid;//网点id
    private String sitename;//网点名称
    private String sitecode;//网点编码
    private int sitecityid;
    private String sitecity;//网点城市
    private int siteprovinceid;
    private String siteprovince;//网点所属省
    private String sitecounty;//网点所属县/区
    private int sitetype;//网点类型
    private String sitetypename;//网点类型(文本)
    private String usercode;//用户编码
    private String username;//用户名

    /**
     * token and deviceCode are camel-cased while the other fields are all lower-case, so anything
     * that fills fields by name has to use these exact spellings.
     */
    private String token;//token
    private String deviceCode;//设备码

    public int getAccounttype() {
        return accounttype;
    }

    public Object getBindaccountinfolist() {
        return bindaccountinfolist;
    }

    public int getClientsitetypecode() {
        return clientsitetypecode;
    }

    public Object getDeviceid() {
        return deviceid;
    }

    public Object getDolphinsitecode() {
        return dolphinsitecode;
    }

    public boolean isEnablerealname() {
        return enablerealname;
    }

    public String getFinancetypecode() {
        return financetypecode;
    }

    public int getHsuserflag() {
        return hsuserflag;
    }

    public String getHsuserguid() {
        return hsuserguid;
    }

    public String getHsusermessage() {
        return hsusermessage;
    }

    public Object getInnerexception() {
        return innerexception;
    }

    public boolean isIsbindudcc() {
        return isbindudcc;
    }

    public boolean isIssitelocked() {
        return issitelocked;
    }

    public boolean isIssuccess() {
        return issuccess;
    }

    public boolean isIsweakpassword() {
        return isweakpassword;
    }

    public boolean isNeedtwovalidation() {
        return needtwovalidation;
    }

    public String getSettlementsitecode() {
        return settlementsitecode;
    }

    public int getSitecountyid() {
        return sitecountyid;
    }

    public int getValidationflag() {
        return validationflag;
    }

    public String getValidationmessage() {
        return validationmessage;
    }

    public Object getWeakpasswordreason() {
        return weakpasswordreason;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through this reference
     * also change this object's contents.
     */
    public List<MenulimitsBean> getMenulimits() {
        return menulimits;
    }

    public int getUserid() {
        return userid;
    }

    public String getPhone() {
        return phone;
    }

    public String getTel() {
        return tel;
    }

    public String getUdccphone() {
        return udccphone;
    }

    public int getSiteid() {
        return siteid;
    }

    public String getSitename() {
        return sitename;
    }

    public String getSitecode() {
        return sitecode;
    }

    public int getSitecityid() {
        return sitecityid;
    }

    public String getSitecity() {
        return sitecity;
    }

    public int getSiteprovinceid() {
        return siteprovinceid;
    }

    public String getSiteprovince() {
        return siteprovince;
    }

    public String getSitecounty() {
        return sitecounty;
    }

    public int getSitetype() {
        return sitetype;
    }

    public String getSitetypename() {
        return sitetypename;
    }

    public String getUsercode() {
        return usercode;
    }

    public String getUsername() {
        return username;
    }

    /**
     * True when either check passes. With validationflag 35 it returns true whatever the message
     * is. With any other flag, say 0, it returns true only if validationmessage is not null and
     * contains the text 需要重新验证业务账号密码, which asks for the business account password to be verified
     * again; a null message then gives false without throwing.
     */
    public boolean isNeedBindingPDAPassWord() {
        return validationflag == 35 || (validationmessage != null && validationmessage.contains("需要重新验证业务账号密码"));
    }

    public String getToken() {
        return token;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setAccounttype(int accounttype) {
        this.accounttype = accounttype;
    }

    public void setBindaccountinfolist(Object bindaccountinfolist) {
        this.bindaccountinfolist = bindaccountinfolist;
    }

    public void setClientsitetypecode(int clientsitetypecode) {
        this.clientsitetypecode = clientsitetypecode;
    }

    public void setDeviceid(Object deviceid) {
        this.deviceid = deviceid;
    }

    public void setDolphinsitecode(Object dolphinsitecode) {
        this.dolphinsitecode = dolphinsitecode;
    }

    public void setEnablerealname(boolean enablerealname) {
        this.enablerealname = enablerealname;
    }

    public void setFinancetypecode(String financetypecode) {
        this.financetypecode = financetypecode;
    }

    public void setHsuserflag(int hsuserflag) {
        this.hsuserflag = hsuserflag;
    }

    public void setHsuserguid(String hsuserguid) {
        this.hsuserguid = hsuserguid;
    }

    public void setHsusermessage(String hsusermessage) {
        this.hsusermessage = hsusermessage;
    }

    public void setInnerexception(Object innerexception) {
        this.innerexception = innerexception;
    }

    public void setIsbindudcc(boolean isbindudcc) {
        this.isbindudcc = isbindudcc;
    }

    public void setIssitelocked(boolean issitelocked) {
        this.issitelocked = issitelocked;
    }

    public void setIssuccess(boolean issuccess) {
        this.issuccess = issuccess;
    }

    public void setIsweakpassword(boolean isweakpassword) {
        this.isweakpassword = isweakpassword;
    }

    public void setNeedtwovalidation(boolean needtwovalidation) {
        this.needtwovalidation = needtwovalidation;
    }

    public void setSettlementsitecode(String settlementsitecode) {
        this.settlementsitecode = settlementsitecode;
    }

    public void setSitecountyid(int sitecountyid) {
        this.sitecountyid = sitecountyid;
    }

    public void setValidationflag(int validationflag) {
        this.validationflag = validationflag;
    }

    /**
     * The text stored here is searched by isNeedBindingPDAPassWord, so changing the wording it
     * arrives with changes that method's answer.
     */
    public void setValidationmessage(String validationmessage) {
        this.validationmessage = validationmessage;
    }

    public void setWeakpasswordreason(Object weakpasswordreason) {
        this.weakpasswordreason = weakpasswordreason;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here too.
     */
    public void setMenulimits(List<MenulimitsBean> menulimits) {
        this.menulimits = menulimits;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUdccphone(String udccphone) {
        this.udccphone = udccphone;
    }

    public void setSiteid(int siteid) {
        this.siteid = siteid;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }

    public void setSitecode(String sitecode) {
        this.sitecode = sitecode;
    }

    public void setSitecityid(int sitecityid) {
        this.sitecityid = sitecityid;
    }

    public void setSitecity(String sitecity) {
        this.sitecity = sitecity;
    }

    public void setSiteprovinceid(int siteprovinceid) {
        this.siteprovinceid = siteprovinceid;
    }

    public void setSiteprovince(String siteprovince) {
        this.siteprovince = siteprovince;
    }

    public void setSitecounty(String sitecounty) {
        this.sitecounty = sitecounty;
    }

    public void setSitetype(int sitetype) {
        this.sitetype = sitetype;
    }

    public void setSitetypename(String sitetypename) {
        this.sitetypename = sitetypename;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Stores the token as given; the class does no checking of its format or emptiness.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    /**
     * One menu restriction entry: a code plus a list of reason strings, stored and returned
     * without checks, like the outer class.
     */
    public static class MenulimitsBean {

        private String code;
        /**
         * Either field stays null until its setter is called.
         */
        private List<String> reasons;

        public String getCode() {
            return code;
        }

        /**
         * Returns the stored list itself, so callers share it with this object rather than
         * receiving a copy.
         */
        public List<String> getReasons() {
            return reasons;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setReasons(List<String> reasons) {
            this.reasons = reasons;
        }
    }
}
