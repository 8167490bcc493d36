/*
 * Holds one entry of an abnormal-report option list: its category, carrier, ids, child items,
 * picture rules and display flag, plus a long keyId. Every flag and count, such as is_pictures or
 * picture_max_amount, is kept as a String, so parsing and comparing them is left to callers. The
 * accessors only read and write fields; nothing here validates, converts or fills defaults.
 */
package com.braberio.comdelivery.data.db.res;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * 异常上报
 */
public class AbnormalBean extends BaseModel {
    /**
     * Starts at 0 and changes only through setKeyId; no code in this class assigns it otherwise.
     */
    private long keyId;//主键

    private String cateid;
    private String catename;
    private String expcom;    // 物流公司
    private String pid;
    private String id;
    /**
     * The accessors are named getChildList and setChildList while the field is child_list. The
     * list reference is stored and returned as is, without a copy, so any change to it is shared
     * with whoever passed it in, and it stays null until set.
     */
    private List<AbnormalChildBean> child_list;  //子项列表
    /**
     * Kept as text; this class does not define which values mean yes or no.
     */
    private String is_pictures;    // 是否要图片
    /**
     * The maximum, the standard and the minimum below are held as separate strings; none is parsed
     * or checked against another here.
     */
    private String picture_max_amount;    // 最大数量
    private String picture_standard;
    private String picture_min_amount;    // 最小数量
    private String optype; // 操作类型
    private String codes;
    /**
     * Like is_pictures, this is raw text whose accepted values are left to the code that reads it.
     */
    private String is_show;    // 是否显示该 item
    private String descs;
    /**
     * Held apart from descs; each has its own getter and setter, and neither is derived from the
     * other.
     */
    private String newDesc;


    public String getCateid() {
        return cateid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public String getExpcom() {
        return expcom;
    }

    public void setExpcom(String expcom) {
        this.expcom = expcom;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<AbnormalChildBean> getChildList() {
        return child_list;
    }

    public void setChildList(List<AbnormalChildBean> child_list) {
        this.child_list = child_list;
    }

    public String getNewDesc() {
        return newDesc;
    }

    public void setNewDesc(String newDesc) {
        this.newDesc = newDesc;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getCodes() {
        return codes;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public String getOptype() {
        return optype;
    }

    public void setOptype(String optype) {
        this.optype = optype;
    }

    public String getPicture_min_amount() {
        return picture_min_amount;
    }

    public void setPicture_min_amount(String picture_min_amount) {
        this.picture_min_amount = picture_min_amount;
    }

    public String getPicture_standard() {
        return picture_standard;
    }

    public void setPicture_standard(String picture_standard) {
        this.picture_standard = picture_standard;
    }

    public String getPicture_max_amount() {
        return picture_max_amount;
    }

    public void setPicture_max_amount(String picture_max_amount) {
        this.picture_max_amount = picture_max_amount;
    }

    public String getIs_pictures() {
        return is_pictures;
    }

    public void setIs_pictures(String is_pictures) {
        this.is_pictures = is_pictures;
    }

    public long getKeyId() {
        return keyId;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }
}
