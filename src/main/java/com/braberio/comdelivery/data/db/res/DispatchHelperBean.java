/*
 * Mutable record for a dispatch entry: a long id, several string fields and a boolean selection
 * flag, reached only through getters and setters. It extends DBFlow's BaseModel and contains no
 * logic of its own.
 */
package com.braberio.comdelivery.data.db.res;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class DispatchHelperBean extends BaseModel {
    /**
     * Starts at 0 until a setter assigns it.
     */
    private long id;
    /**
     * Each string field starts as an empty string, so a new instance returns "" rather than null
     * from its getters until a setter stores null.
     */
    private String mailno = "";
    private String expcom = "";
    private String status = "";
    private String saveDate = "";
    private String time_insert = "";
    private String date_insert = "";
    private String relate_dispatch_id = "";
    private String interceptType = "";
    /**
     * Defaults to false. Its accessors are named isCheck and setCheck, not getIsCheck.
     */
    private boolean isCheck = false;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Declared among the accessors but, like the other strings, starts as an empty string.
     */
    private String expcomName = "";

    public String getExpcomName() {
        return expcomName;
    }

    public void setExpcomName(String expcomName) {
        this.expcomName = expcomName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMailno() {
        return mailno;
    }

    public void setMailno(String mailno) {
        this.mailno = mailno;
    }

    public String getExpcom() {
        return expcom;
    }

    public void setExpcom(String expcom) {
        this.expcom = expcom;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSaveDate() {
        return saveDate;
    }

    public void setSaveDate(String saveDate) {
        this.saveDate = saveDate;
    }

    public String getTime_insert() {
        return time_insert;
    }

    public void setTime_insert(String time_insert) {
        this.time_insert = time_insert;
    }

    public String getDate_insert() {
        return date_insert;
    }

    public void setDate_insert(String date_insert) {
        this.date_insert = date_insert;
    }

    public String getRelate_dispatch_id() {
        return relate_dispatch_id;
    }

    public void setRelate_dispatch_id(String relate_dispatch_id) {
        this.relate_dispatch_id = relate_dispatch_id;
    }

    public String getInterceptType() {
        return interceptType;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }
}
