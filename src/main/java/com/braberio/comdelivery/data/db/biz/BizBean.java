/*
 * Holds one record as a flat set of string and int fields with getters and setters, persisted
 * through DBFlow's BaseModel and converted to and from JSON by Gson. When Gson is built to honor
 * @Expose, the fields marked @Expose make up the JSON form, under their own names or their
 * @SerializedName keys, and the rest stay local. Three boolean checks derive state from stored
 * values: two test string flags for "Y" and one tests is_img. toString prints most fields on one
 * line.
 */
package com.braberio.comdelivery.data.db.biz;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance go through Java object serialization. There the
 * transient fields are skipped, and on reading back none of BizBean's field initializers run, so
 * the skipped fields come back as null. The superclass supplies DBFlow's model operations.
 */
public class BizBean extends BaseModel implements Serializable {

    private long keyId;

    /**
     * String fields that start as "" give non-null getters until a setter or incoming JSON stores
     * null. Gson builds the object through the implicit no-argument constructor, so keys missing
     * from the JSON keep these defaults.
     */
    @Expose
    private String type = "";

    @Expose
    private String mailno = "";

    @Expose
    private String site = "";

    @Expose
    private String org_type = "";

    @Expose
    private String expcom = "";

    @Expose
    private String sd_code = "";

    @Expose
    private String mac = "";

    @Expose
    private String outlet = "";

    @Expose
    private String scan_from = "";

    @Expose
    private String mobile = "";

    @Expose
    private String marked = "";

    @Expose
    private String store = "";

    @Expose
    private String pay = "";

    @Expose
    private String collect = "";

    @Expose
    private String time = "";

    @Expose
    private String user = "";

    @Expose
    private String to_branch_code = "";

    @Expose
    private String sid = "";

    @Expose
    private String t = "";

    @Expose
    private String sign = "";

    @Expose
    private String intro = "";

    @Expose
    private String saveDate = "";

    /**
     * Read by isUploaded, which treats only the exact string "Y" as uploaded. The "" default,
     * null, "y" or any other value all count as not uploaded.
     */
    private String uploadStatus = "";

    private String uploadTime = "";

    @Expose
    private String dispatch_code = "";

    @Expose
    private String sign_code = "";

    @Expose
    private String dispatch_branch_code = "";

    @Expose
    private String dispatch_branch_type = "";

    @Expose
    private String dispatch_branch_id = "";

    @Expose
    private String user_id = "";

    @Expose
    private String signer = "";

    /**
     * Starts at 1 rather than the int default 0, so a bean that never has setMinate called, or
     * whose JSON lacks the key, carries 1.
     */
    @Expose
    private int minate = 1;

    private String img = "";

    private String img_local_path = "";

    @Expose
    private String signerId = "";

    @Expose
    private String goback_remark = "";

    /**
     * Explicitly 0, the same as the int default, so an absent JSON key leaves it at 0.
     */
    @Expose
    private int in_discri = 0;

    @Expose
    private String dispatch_user_id = "";

    @Expose
    private String give_user_id = "";

    /**
     * Defaults to 1 like minate, so a missing key yields 1, not 0.
     */
    @Expose
    private int gev_in_out = 1;

    /**
     * Starts as "N", so isExpComUploaded is false for a new bean. It is kept apart from
     * uploadStatus, and each has its own check.
     */
    private String expComUploadStatus = "N";

    private String uploadMessage = "";

    private int dispatchOrSend = 0;

    /**
     * Has no initializer, so it holds 0 until set. isUploadedImg reports true only for exactly 1,
     * so 0, 2 or -1 all read as false. It is a separate value from isUploadImage.
     */
    @Expose
    private int is_img;

    @Expose
    @SerializedName("direct_dispatch_type")
    private String dispatchType;

    @Expose
    @SerializedName("emp_code")
    private String empCode;

    //员工姓名
    @Expose
    @SerializedName("emp_name")
    private String empName;

    @Expose
    @SerializedName("end_code_brand")
    private String endCodeBrand;

    @Expose
    @SerializedName("end_code_id")
    private String endCodeId;

    @Expose
    @SerializedName("end_code_name")
    private String endCodeName;

    @SerializedName("direct_station_code")
    @Expose
    private String stationCode;

    @Expose
    @SerializedName("direct_three_code")
    private String threeCode;

    //网点名称
    @SerializedName("direct_station_name")
    private String directStationName;

    @SerializedName("datoubi")
    private String daTouBi;

    /**
     * A local-only int, separate from the exposed is_img; isUploadedImg never reads it.
     */
    private int isUploadImage = 0;

    /**
     * Transient fields are skipped by Java serialization and by Gson's default settings, so these
     * names do not travel with the bean. After Java deserialization they are null rather than "",
     * and getExpcomName and getTo_branch_name then return null.
     */
    private transient String expcomName = "";
    private transient String to_branch_name = "";

    public String getCollect() {
        return collect;
    }

    public String getDaTouBi() {
        return daTouBi;
    }

    public String getDirectStationName() {
        return directStationName;
    }

    public int getDispatchOrSend() {
        return dispatchOrSend;
    }

    public String getDispatchType() {
        return dispatchType;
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

    public String getEmpCode() {
        return empCode;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEndCodeBrand() {
        return endCodeBrand;
    }

    public String getEndCodeId() {
        return endCodeId;
    }

    public String getEndCodeName() {
        return endCodeName;
    }

    public String getExpComUploadStatus() {
        return expComUploadStatus;
    }

    public String getExpcom() {
        return expcom;
    }

    public String getExpcomName() {
        return expcomName;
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

    public String getImg_local_path() {
        return img_local_path;
    }

    public int getIn_discri() {
        return in_discri;
    }

    public String getIntro() {
        return intro;
    }

    public int getIsUploadImage() {
        return isUploadImage;
    }

    public int getIs_img() {
        return is_img;
    }

    public long getKeyId() {
        return keyId;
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

    public String getSaveDate() {
        return saveDate;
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

    public String getStationCode() {
        return stationCode;
    }

    public String getStore() {
        return store;
    }

    public String getT() {
        return t;
    }

    public String getThreeCode() {
        return threeCode;
    }

    public String getTime() {
        return time;
    }

    public String getTo_branch_code() {
        return to_branch_code;
    }

    public String getTo_branch_name() {
        return to_branch_name;
    }

    public String getType() {
        return type;
    }

    public String getUploadMessage() {
        return uploadMessage;
    }

    public String getUploadStatus() {
        return uploadStatus;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public String getUser() {
        return user;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Compares from the literal side, so a null expComUploadStatus returns false instead of
     * throwing.
     */
    public boolean isExpComUploaded() {
        return "Y".equals(this.expComUploadStatus);
    }

    /**
     * Uses the same literal-first comparison on uploadStatus, so the "" default gives false.
     */
    public boolean isUploaded() {
        return "Y".equals(this.uploadStatus);
    }

    /**
     * Reads is_img, not isUploadImage: after setIs_img(1) it returns true even when isUploadImage
     * is 0.
     */
    public boolean isUploadedImg() {
        return this.is_img == 1;
    }

    /**
     * Setters store the argument as given. Passing null replaces the "" default, and toString then
     * prints collect='null'.
     */
    public void setCollect(String collect) {
        this.collect = collect;
    }

    public void setDaTouBi(String daTouBi) {
        this.daTouBi = daTouBi;
    }

    public void setDirectStationName(String directStationName) {
        this.directStationName = directStationName;
    }

    public void setDispatchOrSend(int dispatchOrSend) {
        this.dispatchOrSend = dispatchOrSend;
    }

    public void setDispatchType(String dispatchType) {
        this.dispatchType = dispatchType;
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

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEndCodeBrand(String endCodeBrand) {
        this.endCodeBrand = endCodeBrand;
    }

    public void setEndCodeId(String endCodeId) {
        this.endCodeId = endCodeId;
    }

    public void setEndCodeName(String endCodeName) {
        this.endCodeName = endCodeName;
    }

    /**
     * Only "Y" makes isExpComUploaded true; for example, "y" or "N" leaves it false.
     */
    public void setExpComUploadStatus(String expComUploadStatus) {
        this.expComUploadStatus = expComUploadStatus;
    }

    public void setExpcom(String expcom) {
        this.expcom = expcom;
    }

    public void setExpcomName(String expcomName) {
        this.expcomName = expcomName;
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

    public void setImg_local_path(String img_local_path) {
        this.img_local_path = img_local_path;
    }

    public void setIn_discri(int in_discri) {
        this.in_discri = in_discri;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsUploadImage(int isUploadImage) {
        this.isUploadImage = isUploadImage;
    }

    public void setIs_img(int is_img) {
        this.is_img = is_img;
    }

    /**
     * keyId is a primitive long, so it reads 0 until set.
     */
    public void setKeyId(long keyId) {
        this.keyId = keyId;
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

    public void setSaveDate(String saveDate) {
        this.saveDate = saveDate;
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

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setThreeCode(String threeCode) {
        this.threeCode = threeCode;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTo_branch_code(String to_branch_code) {
        this.to_branch_code = to_branch_code;
    }

    public void setTo_branch_name(String to_branch_name) {
        this.to_branch_name = to_branch_name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUploadMessage(String uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    /**
     * Pairs with isUploaded: storing "Y" makes it true, and anything else keeps it false.
     */
    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Quotes string values but not ints or keyId. directStationName and daTouBi are left out, the
     * transient names are included, and a null field prints as null.
     */
    @Override
    public String toString() {
        return "BizBean{" +
                "keyId=" + keyId +
                ", type='" + type + '\'' +
                ", mailno='" + mailno + '\'' +
                ", site='" + site + '\'' +
                ", org_type='" + org_type + '\'' +
                ", expcom='" + expcom + '\'' +
                ", sd_code='" + sd_code + '\'' +
                ", mac='" + mac + '\'' +
                ", outlet='" + outlet + '\'' +
                ", scan_from='" + scan_from + '\'' +
                ", mobile='" + mobile + '\'' +
                ", marked='" + marked + '\'' +
                ", store='" + store + '\'' +
                ", pay='" + pay + '\'' +
                ", collect='" + collect + '\'' +
                ", time='" + time + '\'' +
                ", user='" + user + '\'' +
                ", to_branch_code='" + to_branch_code + '\'' +
                ", sid='" + sid + '\'' +
                ", t='" + t + '\'' +
                ", sign='" + sign + '\'' +
                ", intro='" + intro + '\'' +
                ", saveDate='" + saveDate + '\'' +
                ", uploadStatus='" + uploadStatus + '\'' +
                ", uploadTime='" + uploadTime + '\'' +
                ", dispatch_code='" + dispatch_code + '\'' +
                ", sign_code='" + sign_code + '\'' +
                ", dispatch_branch_code='" + dispatch_branch_code + '\'' +
                ", dispatch_branch_type='" + dispatch_branch_type + '\'' +
                ", dispatch_branch_id='" + dispatch_branch_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", signer='" + signer + '\'' +
                ", minate=" + minate +
                ", img='" + img + '\'' +
                ", img_local_path='" + img_local_path + '\'' +
                ", signerId='" + signerId + '\'' +
                ", goback_remark='" + goback_remark + '\'' +
                ", in_discri=" + in_discri +
                ", dispatch_user_id='" + dispatch_user_id + '\'' +
                ", give_user_id='" + give_user_id + '\'' +
                ", gev_in_out=" + gev_in_out +
                ", expComUploadStatus='" + expComUploadStatus + '\'' +
                ", uploadMessage='" + uploadMessage + '\'' +
                ", dispatchOrSend=" + dispatchOrSend +
                ", is_img=" + is_img +
                ", isUploadImage=" + isUploadImage +
                ", dispatchType='" + dispatchType + '\'' +
                ", empCode='" + empCode + '\'' +
                ", empName='" + empName + '\'' +
                ", endCodeBrand='" + endCodeBrand + '\'' +
                ", endCodeId='" + endCodeId + '\'' +
                ", endCodeName='" + endCodeName + '\'' +
                ", stationCode='" + stationCode + '\'' +
                ", threeCode='" + threeCode + '\'' +
                ", expcomName='" + expcomName + '\'' +
                ", to_branch_name='" + to_branch_name + '\'' +
                '}';
    }
}
