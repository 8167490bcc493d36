/*
 * Holds the reply to a latest-version lookup as Gson fills it: a status envelope of code, message,
 * msg and success around a DataDTO that describes one software release. A caller deserializes into
 * the outer class, tests isCodeSuccess, and then reads getData for release fields such as file
 * path, version and upgrade mode. Every field is a String or a wrapper type, so any key missing
 * from the JSON comes back as null rather than as a default.
 */
package com.braberio.comdelivery.network.exp.yto.xz.response;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class XzLatestVersionResponse {

    @SerializedName("code")
    private String code;
    @SerializedName("data")
    private DataDTO data;
    @SerializedName("message")
    private String message;
    /**
     * message and msg are mapped as two separate fields and nothing here merges them, so a caller
     * has to read whichever one the server fills.
     */
    @SerializedName("msg")
    private String msg;
    /**
     * This is an Integer rather than an int, so an absent success key reads back as null, and
     * unboxing getSuccess into an int would then throw.
     */
    @SerializedName("success")
    private Integer success;

    public String getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getSuccess() {
        return success;
    }

    /**
     * Success depends only on code being exactly "200"; success and data are ignored. For example,
     * "200" gives true, while "0200" or null gives false, and the null check stops a missing code
     * from throwing.
     */
    public boolean isCodeSuccess() {
        return code != null && code.equals("200");
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    @Keep
    public static class DataDTO {

        @SerializedName("applicationId")
        private String applicationId;
        @SerializedName("applicationName")
        private String applicationName;
        @SerializedName("applicationShortname")
        private String applicationShortname;
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("filePath")
        private String filePath;
        @SerializedName("softwareId")
        private String softwareId;
        @SerializedName("softwareType")
        private String softwareType;
        @SerializedName("softwareVersion")
        private String softwareVersion;
        @SerializedName("softwareVersionNo")
        private String softwareVersionNo;
        @SerializedName("upgradeMode")
        private String upgradeMode;
        @SerializedName("useRange")
        private String useRange;
        @SerializedName("versionDesc")
        private String versionDesc;

        public String getApplicationId() {
            return applicationId;
        }

        public String getApplicationName() {
            return applicationName;
        }

        public String getApplicationShortname() {
            return applicationShortname;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getSoftwareId() {
            return softwareId;
        }

        public String getSoftwareType() {
            return softwareType;
        }

        public String getSoftwareVersion() {
            return softwareVersion;
        }

        public String getSoftwareVersionNo() {
            return softwareVersionNo;
        }

        public String getUpgradeMode() {
            return upgradeMode;
        }

        public String getUseRange() {
            return useRange;
        }

        public String getVersionDesc() {
            return versionDesc;
        }

        public void setApplicationId(String applicationId) {
            this.applicationId = applicationId;
        }

        public void setApplicationName(String applicationName) {
            this.applicationName = applicationName;
        }

        public void setApplicationShortname(String applicationShortname) {
            this.applicationShortname = applicationShortname;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setSoftwareId(String softwareId) {
            this.softwareId = softwareId;
        }

        public void setSoftwareType(String softwareType) {
            this.softwareType = softwareType;
        }

        public void setSoftwareVersion(String softwareVersion) {
            this.softwareVersion = softwareVersion;
        }

        public void setSoftwareVersionNo(String softwareVersionNo) {
            this.softwareVersionNo = softwareVersionNo;
        }

        public void setUpgradeMode(String upgradeMode) {
            this.upgradeMode = upgradeMode;
        }

        public void setUseRange(String useRange) {
            this.useRange = useRange;
        }

        public void setVersionDesc(String versionDesc) {
            this.versionDesc = versionDesc;
        }
    }
}
