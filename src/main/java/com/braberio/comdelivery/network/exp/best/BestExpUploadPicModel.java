/*
 * A mutable holder for one picture upload record: billcode, imgname, createdtime, scantype,
 * uploadsitecode, cid and uploadusercode, each with a plain getter and setter. Only
 * isimgcompressed has a starting value; all other references stay null and cid stays 0 until set.
 */
package com.braberio.comdelivery.network.exp.best;

public class BestExpUploadPicModel {
    private String billcode;
    private String imgname;
    /**
     * Set explicitly to false, which is also the default for a boolean field, so an instance
     * reports uncompressed until setIsimgcompressed(true) is called. The getter is
     * isIsimgcompressed because the field name already begins with "is".
     */
    private boolean isimgcompressed = false;
    private String createdtime;
    private String scantype;
    private String uploadsitecode;
    private int cid;
    private String uploadusercode;

    public String getBillcode() {
        return billcode;
    }

    public void setBillcode(String billcode) {
        this.billcode = billcode;
    }

    public String getImgname() {
        return imgname;
    }

    public void setImgname(String imgname) {
        this.imgname = imgname;
    }

    public boolean isIsimgcompressed() {
        return isimgcompressed;
    }

    public void setIsimgcompressed(boolean isimgcompressed) {
        this.isimgcompressed = isimgcompressed;
    }

    public String getCreatedtime() {
        return createdtime;
    }

    public void setCreatedtime(String createdtime) {
        this.createdtime = createdtime;
    }

    public String getScantype() {
        return scantype;
    }

    public void setScantype(String scantype) {
        this.scantype = scantype;
    }

    public String getUploadsitecode() {
        return uploadsitecode;
    }

    public void setUploadsitecode(String uploadsitecode) {
        this.uploadsitecode = uploadsitecode;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getUploadusercode() {
        return uploadusercode;
    }

    public void setUploadusercode(String uploadusercode) {
        this.uploadusercode = uploadusercode;
    }
}
