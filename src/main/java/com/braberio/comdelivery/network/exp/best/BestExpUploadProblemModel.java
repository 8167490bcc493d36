/*
 * Holds one problem report: the scan fields shared with the other upload models, plus problemtype,
 * problemcause and a nested ProblemLocationBean. It also carries camelCase typeName, scanTime,
 * billCode and status fields. These are separate from the lowercase scantime and billcode, so
 * setting one does not change the other, and callers must fill both pairs themselves. The
 * no-argument constructor and the field initializers give every new instance isscanbillcode false,
 * datatype 1, typeName "问" and status "waiting".
 */
package com.braberio.comdelivery.network.exp.best;

public class BestExpUploadProblemModel {
    private String billcode;
    private boolean isscanbillcode;
    private int datatype;
    private String scantime;
    private String scanman;
    private String scansite;
    private int cid;
    private String problemtype;
    private String problemcause;
    private ProblemLocationBean problemlocation;
    /**
     * typeName starts as "问" here, while BestExpUploadSendModel sets "发"; status starts as
     * "waiting" in both.
     */
    private String typeName = "问";
    /**
     * Separate from scantime above despite the similar name. The constructor sets neither, and,
     * unlike in BestExpUploadSendModel, nothing copies one into the other.
     */
    private String scanTime;
    private String billCode;
    private String status = "waiting";

    /**
     * Only these two fields are set here. problemlocation stays null until setProblemlocation is
     * called, so a reader must handle a missing location.
     */
    public BestExpUploadProblemModel() {
        this.isscanbillcode = false;
        this.datatype = 1;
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

    public String getProblemtype() {
        return problemtype;
    }

    public void setProblemtype(String problemtype) {
        this.problemtype = problemtype;
    }

    public String getProblemcause() {
        return problemcause;
    }

    public void setProblemcause(String problemcause) {
        this.problemcause = problemcause;
    }

    public ProblemLocationBean getProblemlocation() {
        return problemlocation;
    }

    public void setProblemlocation(ProblemLocationBean problemlocation) {
        this.problemlocation = problemlocation;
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

    /**
     * The location attached to a problem report. All four values are Strings, starting as provider
     * "gps" and accuracy "1.0", with empty strings for latitude and longitude until they are set.
     */
    public static class ProblemLocationBean {
        private String provider = "gps";
        /**
         * Empty strings rather than null, so a reader gets a non-null value even before a
         * coordinate is set.
         */
        private String latitude = "";
        private String accuracy = "1.0";
        private String longitude = "";

        public String getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(String accuracy) {
            this.accuracy = accuracy;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getProvider() {
            return provider;
        }

        public void setProvider(String provider) {
            this.provider = provider;
        }
    }
}
