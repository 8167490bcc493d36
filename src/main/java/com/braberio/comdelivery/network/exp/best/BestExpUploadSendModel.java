/*
 * Holds one send scan record: the shared scan fields, a BestExpLocation, nextsite, and the
 * camelCase typeName, scanTime, billCode and status fields. The only constructor fills every
 * field. It copies the bill code and the scan time into both their lowercase and camelCase fields,
 * and fixes typeName "发", status "waiting", datatype 1, itemcount 1 and isscanbillcode false. A
 * setter called later changes only one field of each pair.
 */
package com.braberio.comdelivery.network.exp.best;

public class BestExpUploadSendModel {
    private String billcode;
    private boolean isscanbillcode;
    private int datatype;
    private String scantime;
    private BestExpLocation location;
    private String scanman;
    private int itemcount;
    private String scansite;
    private int cid;
    private String nextsite;
    private String typeName;
    private String scanTime;
    private String billCode;
    private String status;

    /**
     * The argument order is nextsite, billcode, cid, scanman, scansite, scanTime. All but cid are
     * Strings, so swapped String arguments compile and land in the wrong fields.
     */
    public BestExpUploadSendModel(String nextsite, String billcode, int cid, String scanman, String scansite, String scanTime) {
        this.isscanbillcode = false;
        this.billcode = billcode;
        // billcode and billCode start equal, as do scantime and scanTime. Calling setBillcode or
        // setScantime later updates only the lowercase copy, so call both setters to keep each
        // pair in step.
        this.billCode = billcode;
        this.scanTime = scanTime;
        this.scantime = scanTime;
        this.typeName = "发";
        this.itemcount = 1;
        this.nextsite = nextsite;
        this.datatype = 1;
        // A new BestExpLocation is created for each instance, so location is never null after
        // construction unless setLocation(null) is called. Its contents depend on that class's own
        // defaults.
        this.location = new BestExpLocation();
        this.scanman = scanman;
        this.scansite = scansite;
        this.cid = cid;
        this.status = "waiting";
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

    public BestExpLocation getLocation() {
        return location;
    }

    public void setLocation(BestExpLocation location) {
        this.location = location;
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

    public String getNextsite() {
        return nextsite;
    }

    public void setNextsite(String nextsite) {
        this.nextsite = nextsite;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
