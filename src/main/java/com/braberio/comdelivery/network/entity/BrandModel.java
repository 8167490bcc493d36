/*
 * Plain mutable record of seventeen string fields, each with a getter and a setter that read or
 * write the field directly. There is no constructor beyond the default, and no validation or
 * derived value.
 */
package com.braberio.comdelivery.network.entity;

public class BrandModel {

    /**
     * Unlike BindingModel, these fields have no initial value, so each getter returns null until
     * its setter is called.
     */
    private String username;
    private String account;
    private String mobile;
    /**
     * password and port_password are ordinary String fields, returned unchanged by their getters
     * like every other field here.
     */
    private String password;
    private String port_password;
    /**
     * id is a String like the rest, so equality checks on it must use equals rather than ==.
     */
    private String id;
    private String brand_code;
    private String brand_name;
    private String brand_logo;
    private String company;
    private String remark;
    private String sms_mould;
    /**
     * valid, create_time and update_time are plain text. Nothing here interprets them, so any
     * comparison on them is a string comparison unless the caller parses them.
     */
    private String valid;
    private String create_time;
    private String create_user_id;
    private String update_time;
    private String update_user_id;

    public String getAccount() {
        return account;
    }

    public String getBrand_code() {
        return brand_code;
    }

    public String getBrand_logo() {
        return brand_logo;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getCompany() {
        return company;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getPort_password() {
        return port_password;
    }

    public String getRemark() {
        return remark;
    }

    public String getSms_mould() {
        return sms_mould;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getUpdate_user_id() {
        return update_user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getValid() {
        return valid;
    }

    /**
     * Each setter overwrites the field with the given reference, null included, and returns
     * nothing, so calls cannot be chained.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public void setBrand_code(String brand_code) {
        this.brand_code = brand_code;
    }

    public void setBrand_logo(String brand_logo) {
        this.brand_logo = brand_logo;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPort_password(String port_password) {
        this.port_password = port_password;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSms_mould(String sms_mould) {
        this.sms_mould = sms_mould;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setUpdate_user_id(String update_user_id) {
        this.update_user_id = update_user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }
}
