/*
 * Mutable holder of fourteen string fields describing one binding record, with a getter and a
 * setter per field and no other logic.
 */
package com.braberio.comdelivery.network.entity;

public class BindingModel {

    /**
     * Every field starts as the empty string, so a getter returns "" rather than null until a
     * setter runs. A setter can still store null, because none of them checks its argument.
     */
    private String expComCode = "";
    /**
     * Field names mix camelCase (expComCode, salesmanCode) with snake_case for the rest. Each
     * accessor keeps its field's spelling, as in getPwd_code and getSalesmanCode.
     */
    private String salesmanCode= "";
    private String pwd_code= "";
    private String sales_id= "";
    private String salesman_name= "";
    private String dispatch_code= "";
    private String site_number= "";
    private String device_code= "";
    /**
     * device_code and device_code1 are independent fields; setting one leaves the other unchanged.
     */
    private String device_code1= "";
    private String account_type= "";
    private String salesman_mobile= "";
    private String binding= "";
    private String remark= "";
    private String brand= "";


    public String getAccount_type() {
        return account_type;
    }

    public String getBinding() {
        return binding;
    }

    public String getBrand() {
        return brand;
    }

    public String getDevice_code() {
        return device_code;
    }

    public String getDevice_code1() {
        return device_code1;
    }

    public String getDispatch_code() {
        return dispatch_code;
    }

    public String getExpComCode() {
        return expComCode;
    }

    public String getPwd_code() {
        return pwd_code;
    }

    public String getRemark() {
        return remark;
    }

    public String getSales_id() {
        return sales_id;
    }

    public String getSalesmanCode() {
        return salesmanCode;
    }

    public String getSalesman_mobile() {
        return salesman_mobile;
    }

    public String getSalesman_name() {
        return salesman_name;
    }

    public String getSite_number() {
        return site_number;
    }
    /**
     * Setters replace the value outright with no trimming, validation or defaulting, so passing
     * null removes the empty-string default for that field.
     */
    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public void setBinding(String binding) {
        this.binding = binding;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public void setDevice_code1(String device_code1) {
        this.device_code1 = device_code1;
    }

    public void setDispatch_code(String dispatch_code) {
        this.dispatch_code = dispatch_code;
    }

    public void setExpComCode(String expComCode) {
        this.expComCode = expComCode;
    }

    public void setPwd_code(String pwd_code) {
        this.pwd_code = pwd_code;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSales_id(String sales_id) {
        this.sales_id = sales_id;
    }

    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    public void setSalesman_mobile(String salesman_mobile) {
        this.salesman_mobile = salesman_mobile;
    }

    public void setSalesman_name(String salesman_name) {
        this.salesman_name = salesman_name;
    }

    public void setSite_number(String site_number) {
        this.site_number = site_number;
    }
}
