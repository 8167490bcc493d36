/*
 * Holds one dispatch scan record: the same scan fields as BestExpUploadBaseEntity plus
 * dispatchareacode and dispatchman. The only constructor takes the seven caller-specific values
 * and fixes the rest, so every instance starts with isscanbillcode false, datatype 1 and itemcount
 * 1. Setters can still change any field afterwards.
 */
package com.braberio.comdelivery.network.exp.best;

public class BestExpUploadDispatchModel {
    private String billcode;
    private boolean isscanbillcode;
    private int datatype;
    private String scantime;
    private String scanman;
    private int itemcount;
    private String scansite;
    private int cid;
    private String dispatchareacode;
    private String dispatchman;

    /**
     * The argument order differs from the field order: the two dispatch values come first, then
     * billcode, cid, scanman, scansite and scantime. For example, new
     * BestExpUploadDispatchModel(area, man, bill, 5, ...) puts 5 into cid. Swapping two String
     * arguments compiles but stores them in the wrong fields.
     */
    public BestExpUploadDispatchModel(String dispatchareacode, String dispatchman, String billcode, int cid, String scanman, String scansite, String scantime) {
        this.dispatchareacode = dispatchareacode;
        this.dispatchman = dispatchman;
        this.billcode = billcode;
        this.scanman = scanman;
        this.scantime = scantime;
        // These three values are fixed here rather than passed in, so a different item count or
        // datatype needs a setter call after construction.
        this.isscanbillcode = false;
        this.datatype = 1;
        this.itemcount = 1;
        this.scansite = scansite;
        this.cid = cid;
    }

    public String getBillcode() {
        return billcode;
    }

    public void setBillcode(String billcode) {
        this.billcode = billcode;
    }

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

    public String getScantime() {
        return scantime;
    }

    public void setScantime(String scantime) {
        this.scantime = scantime;
    }

    public String getScanman() {
        return scanman;
    }

    public void setScanman(String scanman) {
        this.scanman = scanman;
    }

    public int getItemcount() {
        return itemcount;
    }

    public void setItemcount(int itemcount) {
        this.itemcount = itemcount;
    }

    public String getScansite() {
        return scansite;
    }

    public void setScansite(String scansite) {
        this.scansite = scansite;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getDispatchareacode() {
        return dispatchareacode;
    }

    public void setDispatchareacode(String dispatchareacode) {
        this.dispatchareacode = dispatchareacode;
    }

    public String getDispatchman() {
        return dispatchman;
    }

    public void setDispatchman(String dispatchman) {
        this.dispatchman = dispatchman;
    }
}
