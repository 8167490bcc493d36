/*
 * Holds a login reply on top of the BaseResponse fields: sixteen defaulted string fields, five
 * lists of message, branch and account type entries, a brand object, a pay info object and two
 * more revision strings. Only isGpInCheck derives a value; every other method stores or returns a
 * field as is.
 */
package com.braberio.comdelivery.network.response;

import com.braberio.comdelivery.data.db.res.MessageBean;
import com.braberio.comdelivery.network.entity.ArrAccountTypeBean;
import com.braberio.comdelivery.network.entity.ArrBranchBean;
import com.braberio.comdelivery.network.entity.BrandModel;
import com.braberio.comdelivery.network.entity.WxPayInfo;
import com.braberio.library.util.StringUtils;

import java.util.List;

/**
 * 响应实体类
 */

public class LoginResponse extends BaseResponse {

    /**
     * These sixteen strings start as "", so their getters return "" rather than null unless a
     * setter or the parser stores null.
     */
    private String sid = "";
    private String datetime = "";
    private String weakpass = "";
    private String site = "";
    private String org_type = "";
    private String pulse = "";
    private String secret_match_exp = "";
    private String o_name = "";
    private String user_name = "";
    private String scan_type = "";
    private String o_status = "";
    /**
     * money is a string, so a caller that needs arithmetic must parse it and handle the "" default
     * first. For example, new BigDecimal("") throws NumberFormatException.
     */
    private String money = "";
    private String user_id = "";
    private String gp_in_check = "";
    private String interce = "";
    private String branch_id = "";

    /**
     * No initializer, so it is null when the reply has no messages; test for null before
     * iterating.
     */
    private List<MessageBean> messages;

    /**
     * wxpay and arrBrand are single nested objects, not lists, and are null when absent.
     */
    private WxPayInfo wxpay;
    private List<ArrBranchBean> arrBranch;
    /**
     * The three per-brand account type lists share ArrAccountTypeBean, so one entry shape serves
     * all of them. Each list is null on its own when its key is missing.
     */
    private List<ArrAccountTypeBean> arrYtoAccountType;
    private List<ArrAccountTypeBean> arrYundaAccountType;
    private BrandModel arrBrand;
    /**
     * Unlike the strings above, these two have no "" default and stay null when absent.
     */
    private String bestex_currentrevisionname;
    private String bestex_currentrevision;
    private List<ArrAccountTypeBean> arrZtoAccountType;

    public List<ArrBranchBean> getArrBranch() {
        return arrBranch;
    }

    public BrandModel getArrBrand() {
        return arrBrand;
    }

    public List<ArrAccountTypeBean> getArrYtoAccountType() {
        return arrYtoAccountType;
    }

    public List<ArrAccountTypeBean> getArrYundaAccountType() {
        return arrYundaAccountType;
    }

    public List<ArrAccountTypeBean> getArrZtoAccountType() {
        return arrZtoAccountType;
    }

    public String getBestex_currentrevision() {
        return bestex_currentrevision;
    }

    public String getBestex_currentrevisionname() {
        return bestex_currentrevisionname;
    }

    public String getBranch_id() {
        return branch_id;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getGp_in_check() {
        return gp_in_check;
    }

    public String getInterce() {
        return interce;
    }

    public List<MessageBean> getMessages() {
        return messages;
    }

    public String getMoney() {
        return money;
    }

    public String getO_name() {
        return o_name;
    }

    public String getO_status() {
        return o_status;
    }

    public String getOrg_type() {
        return org_type;
    }

    public String getPulse() {
        return pulse;
    }

    public String getScan_type() {
        return scan_type;
    }

    public String getSecret_match_exp() {
        return secret_match_exp;
    }

    public String getSid() {
        return sid;
    }

    public String getSite() {
        return site;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getWeakpass() {
        return weakpass;
    }

    public WxPayInfo getWxpay() {
        return wxpay;
    }

    /**
     * True only for the exact string "1". The blank check runs first, so equals is reached only
     * for a non-blank value. For example, "1" gives true, while "0", "" or " 1" give false.
     */
    public boolean isGpInCheck() {
        return !StringUtils.isBlank(gp_in_check) && gp_in_check.equals("1");
    }

    /**
     * Stores the list reference as given, so later changes to the caller's list show through
     * getArrBranch.
     */
    public void setArrBranch(List<ArrBranchBean> arrBranch) {
        this.arrBranch = arrBranch;
    }

    public void setArrBrand(BrandModel arrBrand) {
        this.arrBrand = arrBrand;
    }

    public void setArrYtoAccountType(List<ArrAccountTypeBean> arrYtoAccountType) {
        this.arrYtoAccountType = arrYtoAccountType;
    }

    public void setArrYundaAccountType(List<ArrAccountTypeBean> arrYundaAccountType) {
        this.arrYundaAccountType = arrYundaAccountType;
    }

    public void setArrZtoAccountType(List<ArrAccountTypeBean> arrZtoAccountType) {
        this.arrZtoAccountType = arrZtoAccountType;
    }

    public void setBestex_currentrevision(String bestex_currentrevision) {
        this.bestex_currentrevision = bestex_currentrevision;
    }

    public void setBestex_currentrevisionname(String bestex_currentrevisionname) {
        this.bestex_currentrevisionname = bestex_currentrevisionname;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setGp_in_check(String gp_in_check) {
        this.gp_in_check = gp_in_check;
    }

    public void setInterce(String interce) {
        this.interce = interce;
    }

    public void setMessages(List<MessageBean> messages) {
        this.messages = messages;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setO_name(String o_name) {
        this.o_name = o_name;
    }

    public void setO_status(String o_status) {
        this.o_status = o_status;
    }

    public void setOrg_type(String org_type) {
        this.org_type = org_type;
    }

    public void setPulse(String pulse) {
        this.pulse = pulse;
    }

    public void setScan_type(String scan_type) {
        this.scan_type = scan_type;
    }

    public void setSecret_match_exp(String secret_match_exp) {
        this.secret_match_exp = secret_match_exp;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setWeakpass(String weakpass) {
        this.weakpass = weakpass;
    }

    public void setWxpay(WxPayInfo wxpay) {
        this.wxpay = wxpay;
    }
}
