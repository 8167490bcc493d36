/*
 * Latest-version query body: the outer object carries device, user, organization and version
 * fields plus a sign string, and it nests a DataDTO that holds the application code. Each field
 * has an explicit Gson key equal to its own name, so a Java field can be renamed only if its
 * annotation keeps the old key.
 */
package com.braberio.comdelivery.network.exp.yto.xz.request;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class XzLatestVersionReq {
    @SerializedName("data")
    private DataDTO data;
    @SerializedName("deviceNo")
    private String deviceNo;
    @SerializedName("orgCode")
    private String orgCode;
    /**
     * The caller sets this as given; nothing here computes or checks it.
     */
    @SerializedName("sign")
    private String sign;
    @SerializedName("userCode")
    private String userCode;
    @SerializedName("userName")
    private String userName;
    /**
     * The wire keys are exactly "verionCode" and "verionName"; changing these strings changes what
     * the receiver sees, while renaming the getters does not.
     */
    @SerializedName("verionCode")
    private String verionCode;
    @SerializedName("verionName")
    private String verionName;

    public DataDTO getData() {
        return data;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getSign() {
        return sign;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getVerionCode() {
        return verionCode;
    }

    public String getVerionName() {
        return verionName;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVerionCode(String verionCode) {
        this.verionCode = verionCode;
    }

    public void setVerionName(String verionName) {
        this.verionName = verionName;
    }

    /**
     * DataDTO has only a one-argument constructor, so code must supply applicationCode when
     * creating it; it is serialized under the outer "data" key.
     */
    @Keep
    public static class DataDTO {
        @SerializedName("applicationCode")
        private String applicationCode;

        public DataDTO(String applicationCode) {
            this.applicationCode = applicationCode;
        }

        public String getApplicationCode() {
            return applicationCode;
        }

        public void setApplicationCode(String applicationCode) {
            this.applicationCode = applicationCode;
        }
    }
}
