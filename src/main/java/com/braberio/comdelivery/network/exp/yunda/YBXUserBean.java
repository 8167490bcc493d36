/*
 * Holds a user's profile: identity and certificate data, region codes with their display names,
 * account credentials and several status values. Every member is a plain field with a getter and
 * setter and no logic. The String fields read null and the two int fields read 0 until set.
 */
package com.braberio.comdelivery.network.exp.yunda;

public class YBXUserBean {
    private String address; // 地址
    /**
     * Kept as a plain string separate from password; setting one never changes the other.
     */
    private String barCodePass; // 打印密码
    private String certificateNo; // 身份证或军官证号
    private String certificateType; // 证件类型
    /**
     * The region code and its name are separate fields, and nothing here keeps them in step, so
     * updating city leaves cityName unchanged. The province and county pairs work the same way.
     */
    private String city; // String 分拣机构市
    private String cityName; // 分拣机构市名
    private String companyNo; // String 揽件机构
    private String county; // String 分拣机构县
    private String countyName; // 县名
    private String createTime; // String 用户创建时间
    /**
     * devst, industrialst and passst are plain strings here; this class neither checks nor
     * interprets their values.
     */
    private String devst;
    private String gender; // 性别
    /**
     * An int, so it reads 0 when the field is never set, and any value, negative included, is
     * accepted.
     */
    private int industrialCountdown;
    /**
     * Independent of mobile below; each has its own setter and neither copies the other.
     */
    private String industrialMobile; // 手机号
    private String industrialst;
    private String mobile; // 手机号
    private String nickName; // 昵称
    private String passst;
    private String password; // 密码
    private String province; // String 分拣机构省
    private String provinceName; // 省名
    private String serviceStatus; // String 业务员在线状态
    private String siteName; // 站点名称
    /**
     * As an int this cannot be null, so an account whose status was never set reads the same as
     * one with status 0.
     */
    private int status; // 帐号状态
    /**
     * Nothing here ties superiorNo to an existing userNo; both are free strings.
     */
    private String superiorNo; // String 用户上级工号
    private String tag; // 标签
    private String userName; // 用户名/简称
    private String userNo; // 用户工号
    private String userType; // 用户类型

    public String getAddress() {
        return address;
    }

    public String getBarCodePass() {
        return barCodePass;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public String getCity() {
        return city;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getCounty() {
        return county;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDevst() {
        return devst;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Returns 0, not an error, when the countdown was never set.
     */
    public int getIndustrialCountdown() {
        return industrialCountdown;
    }

    public String getIndustrialMobile() {
        return industrialMobile;
    }

    public String getIndustrialst() {
        return industrialst;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassst() {
        return passst;
    }

    public String getPassword() {
        return password;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public String getSiteName() {
        return siteName;
    }

    /**
     * Returns 0 when no status was set; callers cannot tell that apart from a real 0.
     */
    public int getStatus() {
        return status;
    }

    public String getSuperiorNo() {
        return superiorNo;
    }

    public String getTag() {
        return tag;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getUserType() {
        return userType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBarCodePass(String barCodePass) {
        this.barCodePass = barCodePass;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDevst(String devst) {
        this.devst = devst;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * No range check; the value is stored unchanged.
     */
    public void setIndustrialCountdown(int industrialCountdown) {
        this.industrialCountdown = industrialCountdown;
    }

    public void setIndustrialMobile(String industrialMobile) {
        this.industrialMobile = industrialMobile;
    }

    public void setIndustrialst(String industrialst) {
        this.industrialst = industrialst;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassst(String passst) {
        this.passst = passst;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    /**
     * Stored as a string rather than a fixed set of values, so any status text is accepted.
     */
    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    /**
     * Accepts any int without mapping it to named states.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuperiorNo(String superiorNo) {
        this.superiorNo = superiorNo;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    /**
     * Stores the user type string as given; no set of allowed types is enforced.
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }
}
