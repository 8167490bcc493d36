/*
 * Carries a set of temporary object-storage credentials as Gson reads them from JSON: an access
 * key pair, a security token and session name, the bucket and endpoint to use, and an expiration
 * time. It only holds values; nothing here checks expiry or validates that the set is complete.
 */
package com.braberio.comdelivery.network.exp.yto.xz.response;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class XzOssData {

    @SerializedName("accessKeyId")
    private String accessKeyId;
    @SerializedName("bucketName")
    private String bucketName;
    @SerializedName("endPoint")
    private String endPoint;
    /**
     * Kept as the raw String from the JSON; this class does no parsing or expiry comparison on it.
     */
    @SerializedName("expirationTime")
    private String expirationTime;
    @SerializedName("secretAccessKey")
    private String secretAccessKey;
    @SerializedName("securityToken")
    private String securityToken;
    @SerializedName("sessionName")
    private String sessionName;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setSecretAccessKey(String secretAccessKey) {
        this.secretAccessKey = secretAccessKey;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }
}
