/*
 * Gson-mapped record for a device entry, holding twenty-one string values under the JSON keys
 * named in each @SerializedName, with plain getters and setters. @Keep keeps code shrinking from
 * removing or renaming the class. The annotations bind each JSON key to a field independently of
 * the Java name. A field can therefore be renamed without changing the JSON, but changing an
 * annotation value changes which key is read and written.
 */
package com.braberio.comdelivery.network.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ExpComDeviceInfo {

    /**
     * Gson fills fields by reflection rather than through the setters, so logic added to a setter
     * would not run during parsing. A key absent from the JSON leaves its field null.
     */
    @SerializedName("device_code")
    private String deviceCode;
    @SerializedName("expcom_code")
    private String expcomCode;
    @SerializedName("account_type")
    private String accountType;
    @SerializedName("brand")
    private String brand;
    @SerializedName("key_data")
    private String keyData;
    @SerializedName("key_time")
    private String keyTime;
    @SerializedName("remark")
    private String remark;
    @SerializedName("edition")
    private String edition;
    @SerializedName("marking")
    private String marking;
    /**
     * ram, storage and ratio are strings like every other field. No numeric parsing happens at
     * this layer, and whatever the server sends for them is kept as text.
     */
    @SerializedName("ram")
    private String ram;
    @SerializedName("storage")
    private String storage;
    @SerializedName("ratio")
    private String ratio;
    @SerializedName("slug")
    private String slug;
    @SerializedName("mark_id")
    private String markId;
    /**
     * The field oId gets the accessor names getoId and setoId, with a lowercase o after get/set;
     * callers must use those exact names.
     */
    @SerializedName("o_id")
    private String oId;
    @SerializedName("site_number")
    private String siteNumber;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("create_user_id")
    private String createUserId;
    @SerializedName("update_time")
    private String updateTime;
    @SerializedName("update_user_id")
    private String updateUserId;
    @SerializedName("mac")
    private String mac;

    /**
     * Getters and setters only read and write the field and never normalise, trim or default a
     * value, so a null left by parsing reaches callers as null.
     */
    public String getAccountType() {
        return accountType;
    }

    public String getBrand() {
        return brand;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getEdition() {
        return edition;
    }

    public String getExpcomCode() {
        return expcomCode;
    }

    public String getKeyData() {
        return keyData;
    }

    public String getKeyTime() {
        return keyTime;
    }

    public String getMac() {
        return mac;
    }

    public String getMarkId() {
        return markId;
    }

    public String getMarking() {
        return marking;
    }

    public String getRam() {
        return ram;
    }

    public String getRatio() {
        return ratio;
    }

    public String getRemark() {
        return remark;
    }

    public String getSiteNumber() {
        return siteNumber;
    }

    public String getSlug() {
        return slug;
    }

    public String getStorage() {
        return storage;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public String getoId() {
        return oId;
    }



    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public void setExpcomCode(String expcomCode) {
        this.expcomCode = expcomCode;
    }

    public void setKeyData(String keyData) {
        this.keyData = keyData;
    }

    public void setKeyTime(String keyTime) {
        this.keyTime = keyTime;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMarkId(String markId) {
        this.markId = markId;
    }

    public void setMarking(String marking) {
        this.marking = marking;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSiteNumber(String siteNumber) {
        this.siteNumber = siteNumber;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    /**
     * A value set here is serialised under the annotated key, so setoId("x") produces "o_id":"x".
     */
    public void setoId(String oId) {
        this.oId = oId;
    }
}
