/*
 * Holds one record with the same string fields that AbnormalBean_Table maps, plus a parentId
 * string, as a DBFlow BaseModel. Its getters and setters only read and write the fields, and keyId
 * is the auto-increment primary key.
 */
package com.braberio.comdelivery.data.db.res;

import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Extending BaseModel gives instances save, update, delete and load calls that go through a DBFlow
 * model adapter for this class.
 */
public class AbnormalChildBean extends BaseModel {

    /**
     * Every field except keyId is a nullable String, including the picture amount fields, so any
     * numeric parsing is left to callers.
     */
    private String id;
    private String expcom;
    private String pid;
    private String cateid;
    private String catename;
    private String codes;
    private String descs;
    private String optype;
    private String is_pictures;
    private String picture_standard;
    private String picture_min_amount;
    private String picture_max_amount;
    private String is_show;
    /**
     * autoincrement = true lets the database choose the key. A long cannot hold null, so a new
     * object reads 0 here, and setKeyId is how an assigned key is stored back.
     */
    @PrimaryKey(autoincrement = true)
    private long keyId;
    /**
     * This is the only field with no counterpart among AbnormalBean_Table's columns; it is a plain
     * string with no key or index annotation.
     */
    private String parentId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getCodes() {
        return codes;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }

    public String getDescs() {
        return descs;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public String getOptype() {
        return optype;
    }

    public void setOptype(String optype) {
        this.optype = optype;
    }

    public String getIs_pictures() {
        return is_pictures;
    }

    public void setIs_pictures(String is_pictures) {
        this.is_pictures = is_pictures;
    }

    public String getPicture_standard() {
        return picture_standard;
    }

    public void setPicture_standard(String picture_standard) {
        this.picture_standard = picture_standard;
    }

    public String getPicture_min_amount() {
        return picture_min_amount;
    }

    public void setPicture_min_amount(String picture_min_amount) {
        this.picture_min_amount = picture_min_amount;
    }

    public String getPicture_max_amount() {
        return picture_max_amount;
    }

    public void setPicture_max_amount(String picture_max_amount) {
        this.picture_max_amount = picture_max_amount;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public long getKeyId() {
        return keyId;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
