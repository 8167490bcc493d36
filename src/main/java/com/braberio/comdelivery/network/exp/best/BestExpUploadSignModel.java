/*
 * Holds one sign scan, filled by getSignDataJson and serialised by gson. Fields that code does not
 * set keep the defaults declared here: signstate 0, substatecode null, datatype 1, isscanbillcode
 * false and itemcount 1.
 */
package com.braberio.comdelivery.network.exp.best;

/**
 * With default gson settings, fields are read directly rather than through these accessors, so the
 * JSON keys are the field names, such as scanman and scantime.
 */
public class BestExpUploadSignModel {
    private String remark;
    private String signman;
    private int signstate = 0;
    private String billcode;
    private int cid;
    private String scanman;
    private String scansite;
    private String scantime;
    /**
     * Declared as Object and left null unless setSubstatecode is called, so any value type can be
     * supplied.
     */
    private Object substatecode = null;
    private int datatype = 1;
    private boolean isscanbillcode = false;
    private int itemcount = 1;

    public String getBillcode() {
        return billcode;
    }

    public int getCid() {
        return cid;
    }

    public int getDatatype() {
        return datatype;
    }

    public int getItemcount() {
        return itemcount;
    }

    public String getRemark() {
        return remark;
    }

    public String getScanman() {
        return scanman;
    }

    public String getScansite() {
        return scansite;
    }

    public String getScantime() {
        return scantime;
    }

    public String getSignman() {
        return signman;
    }

    public int getSignstate() {
        return signstate;
    }

    public Object getSubstatecode() {
        return substatecode;
    }

    /**
     * The accessor name comes from the field isscanbillcode with the usual "is" prefix added,
     * giving isIsscanbillcode.
     */
    public boolean isIsscanbillcode() {
        return isscanbillcode;
    }

    public void setBillcode(String billcode) {
        this.billcode = billcode;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public void setIsscanbillcode(boolean isscanbillcode) {
        this.isscanbillcode = isscanbillcode;
    }

    public void setItemcount(int itemcount) {
        this.itemcount = itemcount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScanman(String scanman) {
        this.scanman = scanman;
    }

    public void setScansite(String scansite) {
        this.scansite = scansite;
    }

    public void setScantime(String scantime) {
        this.scantime = scantime;
    }

    public void setSignman(String signman) {
        this.signman = signman;
    }

    public void setSignstate(int signstate) {
        this.signstate = signstate;
    }

    public void setSubstatecode(Object substatecode) {
        this.substatecode = substatecode;
    }
}
