/*
 * Carries one record query, either by mail number or by time range, plus optional scan type and
 * upload status filters.
 */
package com.braberio.comdelivery.morefunc.record;

import java.util.List;

public class QueryCondition {

    /**
     * Null until setScanTypes is called. The string fields default to empty, and each constructor
     * fills only its own fields, so a mail number query has empty times and a time query has an
     * empty mail number.
     */
    private List<ScanTypeOption> scanTypes = null;
    private String mailno = "";
    private String startTime = "";
    private String endTime = "";
    private String uploadStatus = "";

    public QueryCondition(String mailno) {
        this.mailno = mailno;
    }

    public QueryCondition(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getMailno() {
        return mailno;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<ScanTypeOption> getScanTypes() {
        return scanTypes;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUploadStatus() {
        return uploadStatus;
    }

    public void setScanTypes(List<ScanTypeOption> scanTypes) {
        this.scanTypes = scanTypes;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }
}
