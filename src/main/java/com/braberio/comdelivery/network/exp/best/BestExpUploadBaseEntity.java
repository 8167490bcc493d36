/*
 * A mutable holder for one scan record: billcode, isscanbillcode, datatype, itemcount, scanman,
 * scansite, scantime and cid. Unlike the dispatch and send models it has no constructor, so every
 * value starts at null, false or 0 until a setter runs.
 */
package com.braberio.comdelivery.network.exp.best;

public class BestExpUploadBaseEntity {
    private String billcode;
    private boolean isscanbillcode;
    private int datatype;
    private int itemcount;
    private String scanman;
    private String scansite;
    private String scantime;
    private int cid;

    public String getBillcode() {
        return billcode;
    }

    public void setBillcode(String billcode) {
        this.billcode = billcode;
    }

    /**
     * The getter is named isIsscanbillcode because the field itself starts with "is". A bean-style
     * reader therefore sees the property as isscanbillcode.
     */
    public boolean isIsscanbillcode() {
        return isscanbillcode;
    }

    public void setIsscanbillcode(boolean isscanbillcode) {
        this.isscanbillcode = isscanbillcode;
    }

    public int getDatatype() {
        return datatype;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public int getItemcount() {
        return itemcount;
    }

    public void setItemcount(int itemcount) {
        this.itemcount = itemcount;
    }

    public String getScanman() {
        return scanman;
    }

    public void setScanman(String scanman) {
        this.scanman = scanman;
    }

    public String getScansite() {
        return scansite;
    }

    public void setScansite(String scansite) {
        this.scansite = scansite;
    }

    public String getScantime() {
        return scantime;
    }

    public void setScantime(String scantime) {
        this.scantime = scantime;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
}
