/*
 * Holds the data part of a login reply: user and organization identity, province, city and area
 * codes, the session token, menu and validation flags, and an AllocationBean with GPS and splash
 * settings. It has no serialization annotations, so name-based JSON binding depends on the field
 * names exactly as written, including the spelling defualtMenuFlag. It is reached through
 * YtoXzLoginResponse.getData.
 */
package com.braberio.comdelivery.network.exp.yto.xz.response;

import android.support.annotation.Keep;

@Keep
public class YtoXzLoginData {

    private AllocationBean allocation;
    private String areaCode;
    private String cityCode;
    /**
     * Primitive booleans and ints default to false and 0, so a key absent from the input looks the
     * same as one sent as false or 0. The same holds for firstLogin, menuType and needValCode.
     */
    private boolean defualtMenuFlag;
    /**
     * firstLogin is an int rather than a boolean, so callers test it as a number.
     */
    private int firstLogin;
    private String gatRegEx;
    private String jinGangPassword;
    private int menuType;
    private boolean needValCode;
    private String nickName;
    private String orgCode;
    private String orgName;
    private String password;
    private String phone;
    private String provinceCode;
    private String provinceName;
    private String token;
    private String userCode;
    private String userName;

    public AllocationBean getAllocation() {
        return allocation;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getFirstLogin() {
        return firstLogin;
    }

    public String getGatRegEx() {
        return gatRegEx;
    }

    public String getJinGangPassword() {
        return jinGangPassword;
    }

    public int getMenuType() {
        return menuType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrgCode() {
        return orgCode;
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

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getToken() {
        return token;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The accessor pair carries the same spelling as the field, so renaming the field alone leaves
     * isDefualtMenuFlag and setDefualtMenuFlag as they are.
     */
    public boolean isDefualtMenuFlag() {
        return defualtMenuFlag;
    }

    public boolean isNeedValCode() {
        return needValCode;
    }

    public void setAllocation(AllocationBean allocation) {
        this.allocation = allocation;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDefualtMenuFlag(boolean defualtMenuFlag) {
        this.defualtMenuFlag = defualtMenuFlag;
    }

    public void setFirstLogin(int firstLogin) {
        this.firstLogin = firstLogin;
    }

    public void setGatRegEx(String gatRegEx) {
        this.gatRegEx = gatRegEx;
    }

    public void setJinGangPassword(String jinGangPassword) {
        this.jinGangPassword = jinGangPassword;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    public void setNeedValCode(boolean needValCode) {
        this.needValCode = needValCode;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Settings for the allocation key. appConfigKey, gpsUploadInterval, splashTime and uploadGps
     * are ints, so absent keys read as 0. uploadGps is a number rather than a boolean flag, and
     * splashPic is the only String.
     */
    public static class AllocationBean {

        private int appConfigKey;
        /**
         * No unit is stored with the interval; the value is whatever number the sender supplied.
         */
        private int gpsUploadInterval;
        private String splashPic;
        private int splashTime;
        private int uploadGps;

        public int getAppConfigKey() {
            return appConfigKey;
        }

        public int getGpsUploadInterval() {
            return gpsUploadInterval;
        }

        public String getSplashPic() {
            return splashPic;
        }

        public int getSplashTime() {
            return splashTime;
        }

        public int getUploadGps() {
            return uploadGps;
        }

        public void setAppConfigKey(int appConfigKey) {
            this.appConfigKey = appConfigKey;
        }

        public void setGpsUploadInterval(int gpsUploadInterval) {
            this.gpsUploadInterval = gpsUploadInterval;
        }

        public void setSplashPic(String splashPic) {
            this.splashPic = splashPic;
        }

        public void setSplashTime(int splashTime) {
            this.splashTime = splashTime;
        }

        public void setUploadGps(int uploadGps) {
            this.uploadGps = uploadGps;
        }
    }
}
