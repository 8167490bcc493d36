/*
 * Holds the eight string fields of a picture upload tied to a waybill, with plain getters and
 * setters and no validation, so any field not set reads null.
 */
package com.braberio.comdelivery.network.exp.yunda;

public class YBXUploadPictureRequest {
    private String company;
    /**
     * currenttime and scantime are separate strings; nothing here compares them or fixes their
     * format.
     */
    private String currenttime;
    /**
     * The picture content is kept as one String; this class sets no length limit or encoding on
     * it.
     */
    private String imagecode;
    private String password;
    private String scantime;
    /**
     * No list of allowed type values is checked here.
     */
    private String type;
    private String user;
    private String waybill;

    public String getCompany() {
        return company;
    }

    public String getCurrenttime() {
        return currenttime;
    }

    public String getImagecode() {
        return imagecode;
    }

    public String getPassword() {
        return password;
    }

    public String getScantime() {
        return scantime;
    }

    public String getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    public String getWaybill() {
        return waybill;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCurrenttime(String currenttime) {
        this.currenttime = currenttime;
    }

    public void setImagecode(String imagecode) {
        this.imagecode = imagecode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setScantime(String scantime) {
        this.scantime = scantime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setWaybill(String waybill) {
        this.waybill = waybill;
    }
}
