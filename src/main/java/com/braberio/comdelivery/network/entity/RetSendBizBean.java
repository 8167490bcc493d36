/*
 * Snapshot of a BizBean record prepared for sending. The constructor copies each @Expose field
 * from a BizBean, while the push fields are not annotated, start empty and are filled in later
 * through setters. The class extends DBFlow's BaseModel and is Serializable. The @Expose marks
 * decide which fields a Gson built with excludeFieldsWithoutExposeAnnotation writes and reads.
 * Apart from the constructor there are only plain getters and setters with no checks, so any
 * value, including null, can be stored.
 */
package com.braberio.comdelivery.network.entity;

import com.braberio.comdelivery.data.db.biz.BizBean;
import com.google.gson.annotations.Expose;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class RetSendBizBean extends BaseModel implements Serializable {

    @Expose private String type = "";
    @Expose private String mailno = "";
    @Expose private String site = "";
    @Expose private String org_type = "";
    @Expose private String expcom = "";
    @Expose private String sd_code = "";
    @Expose private String mac = "";
    @Expose private String outlet = "";
    @Expose private String scan_from = "";
    @Expose private String mobile = "";
    @Expose private String marked = "";
    @Expose private String store = "";
    @Expose private String pay = "";
    @Expose private String collect = "";
    @Expose private String time = "";
    @Expose private String user = "";
    @Expose private String to_branch_code = "";
    @Expose private String sid = "";
    @Expose private String t = "";
    @Expose private String sign = "";
    @Expose private String intro = "";
    @Expose private String dispatch_code = "";
    @Expose private String sign_code = "";
    @Expose private String dispatch_branch_code = "";
    @Expose private String dispatch_branch_type = "";
    @Expose private String dispatch_branch_id = "";
    @Expose private String user_id = "";
    @Expose private String signer = "";
    /**
     * Like in_discri and gev_in_out, this int starts at 1, but the constructor overwrites it with
     * the BizBean value, so the 1 never survives construction.
     */
    @Expose private int minate = 1;
    @Expose private String img = "";
    @Expose private String signerId = "";
    @Expose private String goback_remark = "";

    @Expose private int in_discri = 1;
    @Expose private String dispatch_user_id = "";

    @Expose private String give_user_id = "";
    @Expose private int gev_in_out = 1;


    //推送相关
    private String push_step = "";
    private String push_status = "";
    private String push_time = "";
    private String push_time_2 = "";
    private String push_response = "";
    private String status = "";

    //重试次数
    private int push_status_retry = 0;

    public String getCollect() {
        return collect;
    }

    public String getDispatch_branch_code() {
        return dispatch_branch_code;
    }

    public String getDispatch_branch_id() {
        return dispatch_branch_id;
    }

    public String getDispatch_branch_type() {
        return dispatch_branch_type;
    }

    public String getDispatch_code() {
        return dispatch_code;
    }

    public String getDispatch_user_id() {
        return dispatch_user_id;
    }

    public String getExpcom() {
        return expcom;
    }

    public int getGev_in_out() {
        return gev_in_out;
    }

    public String getGive_user_id() {
        return give_user_id;
    }

    public String getGoback_remark() {
        return goback_remark;
    }

    public String getImg() {
        return img;
    }

    public int getIn_discri() {
        return in_discri;
    }

    public String getIntro() {
        return intro;
    }

    public String getMac() {
        return mac;
    }

    public String getMailno() {
        return mailno;
    }

    public String getMarked() {
        return marked;
    }

    public int getMinate() {
        return minate;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrg_type() {
        return org_type;
    }

    public String getOutlet() {
        return outlet;
    }

    public String getPay() {
        return pay;
    }

    public String getPush_response() {
        return push_response;
    }

    public String getPush_status() {
        return push_status;
    }

    /**
     * Starts at 0 on every new instance because the constructor does not copy it from BizBean;
     * within this class it changes only through setPush_status_retry.
     */
    public int getPush_status_retry() {
        return push_status_retry;
    }

    public String getPush_step() {
        return push_step;
    }

    public String getPush_time() {
        return push_time;
    }

    public String getPush_time_2() {
        return push_time_2;
    }

    public String getScan_from() {
        return scan_from;
    }

    public String getSd_code() {
        return sd_code;
    }

    public String getSid() {
        return sid;
    }

    public String getSign() {
        return sign;
    }

    public String getSign_code() {
        return sign_code;
    }

    public String getSigner() {
        return signer;
    }

    public String getSignerId() {
        return signerId;
    }

    public String getSite() {
        return site;
    }

    /**
     * The constructor leaves status empty; it is filled only through setStatus.
     */
    public String getStatus() {
        return status;
    }

    public String getStore() {
        return store;
    }

    public String getT() {
        return t;
    }

    public String getTime() {
        return time;
    }

    public String getTo_branch_code() {
        return to_branch_code;
    }

    public String getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    public String getUser_id() {
        return user_id;
    }


    /**
     * Takes every exposed value from bizBean, one getter at a time. A null bizBean throws
     * NullPointerException at the first call, before any field is set. The push fields, status and
     * the retry count are not read from BizBean and keep their initial values, so a fresh instance
     * always has an empty push_status and a retry count of 0.
     */
    public RetSendBizBean(BizBean bizBean) {

        type = bizBean.getType();
        mailno = bizBean.getMailno();
        site = bizBean.getSite();
        org_type = bizBean.getOrg_type();
        expcom = bizBean.getExpcom();
        sd_code = bizBean.getSd_code();
        mac = bizBean.getMac();
        outlet = bizBean.getOutlet();
        scan_from = bizBean.getScan_from();
        mobile = bizBean.getMobile();
        marked = bizBean.getMarked();
        store = bizBean.getStore();
        pay = bizBean.getPay();
        collect = bizBean.getCollect();
        time = bizBean.getTime();
        user = bizBean.getUser();
        to_branch_code = bizBean.getTo_branch_code();
        sid = bizBean.getSid();
        t = bizBean.getT();
        sign = bizBean.getSign();
        intro = bizBean.getIntro();
        dispatch_code = bizBean.getDispatch_code();
        sign_code = bizBean.getSign_code();
        dispatch_branch_code = bizBean.getDispatch_branch_code();
        dispatch_branch_type = bizBean.getDispatch_branch_type();
        dispatch_branch_id = bizBean.getDispatch_branch_id();
        user_id = bizBean.getUser_id();
        signer = bizBean.getSigner();
        minate = bizBean.getMinate();
        img = bizBean.getImg();
        signerId = bizBean.getSignerId();
        goback_remark = bizBean.getGoback_remark();
        in_discri = bizBean.getIn_discri();
        dispatch_user_id = bizBean.getDispatch_user_id();
        // give_user_id and gev_in_out are the last two copied. A field added to both BizBean and
        // this class needs its own line here, or it keeps its initializer instead of the BizBean
        // value.
        give_user_id  = bizBean.getGive_user_id() ;
        gev_in_out = bizBean.getGev_in_out();
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public void setDispatch_branch_code(String dispatch_branch_code) {
        this.dispatch_branch_code = dispatch_branch_code;
    }

    public void setDispatch_branch_id(String dispatch_branch_id) {
        this.dispatch_branch_id = dispatch_branch_id;
    }

    public void setDispatch_branch_type(String dispatch_branch_type) {
        this.dispatch_branch_type = dispatch_branch_type;
    }

    public void setDispatch_code(String dispatch_code) {
        this.dispatch_code = dispatch_code;
    }

    public void setDispatch_user_id(String dispatch_user_id) {
        this.dispatch_user_id = dispatch_user_id;
    }

    public void setExpcom(String expcom) {
        this.expcom = expcom;
    }

    public void setGev_in_out(int gev_in_out) {
        this.gev_in_out = gev_in_out;
    }

    public void setGive_user_id(String give_user_id) {
        this.give_user_id = give_user_id;
    }

    public void setGoback_remark(String goback_remark) {
        this.goback_remark = goback_remark;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIn_discri(int in_discri) {
        this.in_discri = in_discri;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMailno(String mailno) {
        this.mailno = mailno;
    }

    public void setMarked(String marked) {
        this.marked = marked;
    }

    public void setMinate(int minate) {
        this.minate = minate;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrg_type(String org_type) {
        this.org_type = org_type;
    }

    public void setOutlet(String outlet) {
        this.outlet = outlet;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public void setPush_response(String push_response) {
        this.push_response = push_response;
    }

    /**
     * Overwrites the push state without comparing it to the previous value. setPush_time and
     * setPush_time_2 are separate calls, so a caller recording a push attempt sets each of them
     * itself.
     */
    public void setPush_status(String push_status) {
        this.push_status = push_status;
    }

    /**
     * Stores the count as given. Nothing here increments, bounds or resets it, so the caller owns
     * the retry arithmetic, for example reading 2, adding 1 and passing 3 back.
     */
    public void setPush_status_retry(int push_status_retry) {
        this.push_status_retry = push_status_retry;
    }

    public void setPush_step(String push_step) {
        this.push_step = push_step;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }

    public void setPush_time_2(String push_time_2) {
        this.push_time_2 = push_time_2;
    }

    public void setScan_from(String scan_from) {
        this.scan_from = scan_from;
    }

    public void setSd_code(String sd_code) {
        this.sd_code = sd_code;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSign_code(String sign_code) {
        this.sign_code = sign_code;
    }

    public void setSigner(String signer) {
        this.signer = signer;
    }

    public void setSignerId(String signerId) {
        this.signerId = signerId;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTo_branch_code(String to_branch_code) {
        this.to_branch_code = to_branch_code;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Like every setter here, assigns without copying or validation, so the matching getter
     * returns exactly the reference passed in.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
