/*
 * Gson-mapped record of twenty-nine string values, read from or written to JSON under the keys
 * named in each @SerializedName, with one plain getter and setter per field. @Keep keeps code
 * shrinking from removing or renaming the class. The annotations tie each key to its field, so a
 * Java name can change without changing the JSON, while editing an annotation changes the key.
 * Several keys, such as pwd_code, sales_id, dispatch_code and site_number, are spelled like field
 * names in BindingModel, but nothing in this class converts between the two.
 */
package com.braberio.comdelivery.network.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class QuerySalesManData {

    /**
     * Gson writes fields by reflection, not through the setters, so code added to a setter is
     * skipped during parsing. A key missing from the JSON leaves its field null rather than any
     * default.
     */
    @SerializedName("account_type")
    private String accountType;
    /**
     * binding and valid are typed String, so whatever the server sends for them stays text, and
     * any check on them is a string comparison in the caller.
     */
    @SerializedName("binding")
    private String binding;
    @SerializedName("branch_id")
    private String branchId;
    @SerializedName("branch_type")
    private String branchType;
    @SerializedName("brand")
    private String brand;
    @SerializedName("code_type")
    private String codeType;
    @SerializedName("create_comefrom")
    private String createComefrom;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("create_user_id")
    private String createUserId;
    @SerializedName("device_code")
    private String deviceCode;
    @SerializedName("device_info")
    private String deviceInfo;
    @SerializedName("dispatch_code")
    private String dispatchCode;
    @SerializedName("expcom_code")
    private String expcomCode;
    @SerializedName("key_data")
    private String keyData;
    @SerializedName("key_time")
    private String keyTime;
    /**
     * pwdCode holds the value of the pwd_code key as text, and getPwdCode returns it unchanged
     * like every other field.
     */
    @SerializedName("pwd_code")
    private String pwdCode;
    @SerializedName("remark")
    private String remark;
    @SerializedName("sales_id")
    private String salesId;
    @SerializedName("salesman_code")
    private String salesmanCode;
    @SerializedName("salesman_mobile")
    private String salesmanMobile;
    @SerializedName("salesman_name")
    private String salesmanName;
    @SerializedName("site_number")
    private String siteNumber;
    @SerializedName("sn")
    private String sn;
    /**
     * updateComefrom, like the other create and update fields, is written straight from the JSON;
     * nothing here fills or refreshes it.
     */
    @SerializedName("update_comefrom")
    private String updateComefrom;
    @SerializedName("update_time")
    private String updateTime;
    @SerializedName("update_user_id")
    private String updateUserId;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("valid")
    private String valid;
    /**
     * The field oId gets the accessors getoId and setoId, with a lowercase o after get/set as in
     * ExpComDeviceInfo; callers must use those exact names.
     */
    @SerializedName("o_id")
    private String oId;

    /**
     * Getters return the stored reference directly, so a field Gson left null comes back null and
     * callers need their own null handling.
     */
    public String getAccountType() {
        return accountType;
    }

    public String getBinding() {
        return binding;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getBranchType() {
        return branchType;
    }

    public String getBrand() {
        return brand;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getCreateComefrom() {
        return createComefrom;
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

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getDispatchCode() {
        return dispatchCode;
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

    public String getPwdCode() {
        return pwdCode;
    }

    public String getRemark() {
        return remark;
    }

    public String getSalesId() {
        return salesId;
    }

    public String getSalesmanCode() {
        return salesmanCode;
    }

    public String getSalesmanMobile() {
        return salesmanMobile;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public String getSiteNumber() {
        return siteNumber;
    }

    public String getSn() {
        return sn;
    }

    public String getUpdateComefrom() {
        return updateComefrom;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public String getUserId() {
        return userId;
    }

    public String getValid() {
        return valid;
    }

    public String getoId() {
        return oId;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setBinding(String binding) {
        this.binding = binding;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setBranchType(String branchType) {
        this.branchType = branchType;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setCreateComefrom(String createComefrom) {
        this.createComefrom = createComefrom;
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

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDispatchCode(String dispatchCode) {
        this.dispatchCode = dispatchCode;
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

    public void setPwdCode(String pwdCode) {
        this.pwdCode = pwdCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSalesId(String salesId) {
        this.salesId = salesId;
    }

    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    public void setSalesmanMobile(String salesmanMobile) {
        this.salesmanMobile = salesmanMobile;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public void setSiteNumber(String siteNumber) {
        this.siteNumber = siteNumber;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setUpdateComefrom(String updateComefrom) {
        this.updateComefrom = updateComefrom;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    /**
     * A value set here is serialised under the annotated key, so setoId("x") yields "o_id":"x".
     * Under Gson's default settings, a null value leaves the key out.
     */
    public void setoId(String oId) {
        this.oId = oId;
    }
}
