/*
 * Describes the reply to a login call for Gson, with each field bound to a JSON key through
 * @SerializedName. The outer object holds a status flag, a message, a statusCode and a ResultDTO
 * with the user, site, region and token details. Fields use wrapper types such as Boolean and
 * Integer, so a key missing from the JSON leaves null rather than false or 0. No method here
 * checks or derives anything; every member only stores or returns a value.
 */
package com.braberio.comdelivery.network.exp.zto.resp;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Kept from removal and renaming during shrinking, which matters because Gson fills these fields
 * reflectively.
 */
@Keep
public class PDALoginResp {

    /**
     * Boolean rather than boolean, so it is null when the key is absent. Unboxing it in a
     * condition such as if (getStatus()) would then throw a NullPointerException, so compare it
     * with Boolean.TRUE.
     */
    @SerializedName("status")
    private Boolean status;
    @SerializedName("message")
    private String message;
    /**
     * Holds text, not a number, so compare it as a string.
     */
    @SerializedName("statusCode")
    private String statusCode;
    /**
     * Null when the reply has no result object, so check it before calling any ResultDTO getter.
     */
    @SerializedName("result")
    private ResultDTO result;

    public String getMessage() {
        return message;
    }

    public ResultDTO getResult() {
        return result;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ResultDTO result) {
        this.result = result;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Static nested class, so Gson can create it without an outer instance. Its fields are all
     * wrapper or string types and so are null when absent.
     */
    public static class ResultDTO {
        @SerializedName("userId")
        private Integer userId;
        @SerializedName("userName")
        private String userName;
        @SerializedName("userCode")
        private String userCode;
        @SerializedName("province")
        private String province;
        @SerializedName("provinceId")
        private Integer provinceId;
        @SerializedName("city")
        private String city;
        @SerializedName("cityId")
        private Integer cityId;
        @SerializedName("siteId")
        private Integer siteId;
        @SerializedName("siteCode")
        private String siteCode;
        @SerializedName("siteName")
        private String siteName;
        /**
         * token, key and the sso token fields are held as plain strings, with no checks or expiry
         * handling in this class.
         */
        @SerializedName("token")
        private String token;
        @SerializedName("version")
        private String version;
        @SerializedName("key")
        private String key;
        /**
         * currentTime and refreshKeyDate stay raw strings, and this class does no date parsing on
         * them.
         */
        @SerializedName("currentTime")
        private String currentTime;
        @SerializedName("refreshKeyDate")
        private String refreshKeyDate;
        @SerializedName("realName")
        private String realName;
        @SerializedName("ssoOpenid")
        private String ssoOpenid;
        @SerializedName("ssoAppOpenid")
        private String ssoAppOpenid;
        @SerializedName("ssoAccessToken")
        private String ssoAccessToken;
        @SerializedName("ssoRefreshToken")
        private String ssoRefreshToken;
        /**
         * An absent category is null, so it must not be unboxed to int without a check.
         */
        @SerializedName("category")
        private Integer category;

        public Integer getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public Integer getCityId() {
            return cityId;
        }

        public String getCurrentTime() {
            return currentTime;
        }

        public String getKey() {
            return key;
        }

        public String getProvince() {
            return province;
        }

        public Integer getProvinceId() {
            return provinceId;
        }

        public String getRealName() {
            return realName;
        }

        public String getRefreshKeyDate() {
            return refreshKeyDate;
        }

        public String getSiteCode() {
            return siteCode;
        }

        public Integer getSiteId() {
            return siteId;
        }

        public String getSiteName() {
            return siteName;
        }

        public String getSsoAccessToken() {
            return ssoAccessToken;
        }

        public String getSsoAppOpenid() {
            return ssoAppOpenid;
        }

        public String getSsoOpenid() {
            return ssoOpenid;
        }

        public String getSsoRefreshToken() {
            return ssoRefreshToken;
        }

        public String getToken() {
            return token;
        }

        public String getUserCode() {
            return userCode;
        }

        public Integer getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getVersion() {
            return version;
        }

        public void setCategory(Integer category) {
            this.category = category;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityId(Integer cityId) {
            this.cityId = cityId;
        }

        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvinceId(Integer provinceId) {
            this.provinceId = provinceId;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setRefreshKeyDate(String refreshKeyDate) {
            this.refreshKeyDate = refreshKeyDate;
        }

        public void setSiteCode(String siteCode) {
            this.siteCode = siteCode;
        }

        public void setSiteId(Integer siteId) {
            this.siteId = siteId;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public void setSsoAccessToken(String ssoAccessToken) {
            this.ssoAccessToken = ssoAccessToken;
        }

        public void setSsoAppOpenid(String ssoAppOpenid) {
            this.ssoAppOpenid = ssoAppOpenid;
        }

        public void setSsoOpenid(String ssoOpenid) {
            this.ssoOpenid = ssoOpenid;
        }

        public void setSsoRefreshToken(String ssoRefreshToken) {
            this.ssoRefreshToken = ssoRefreshToken;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
