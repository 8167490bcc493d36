/*
 * Holds one branch record: a long keyId and six text fields. Extending BaseModel lets an instance
 * persist itself through the library. Unlike AreaBean, every text field starts as an empty string,
 * so getters return "" rather than null until a setter stores another value. The setters store
 * whatever they are given, null included.
 */
package com.braberio.comdelivery.data.db.res;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class BranchBean extends BaseModel {
    private long keyId;
    private String code = "";
    private String name = "";
    private String area_code = "";
    private String area_name = "";
    private String fax = "";
    private String branch_id = "";

    public String getArea_code() {
        return area_code;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getBranch_id() {
        return branch_id;
    }

    public String getCode() {
        return code;
    }

    public String getFax() {
        return fax;
    }

    public long getKeyId() {
        return keyId;
    }

    public String getName() {
        return name;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
