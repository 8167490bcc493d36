package com.braberio.comdelivery.sign.helper.bean;

/**
 * One row of the company statistics list. unuploadCount is passed in as signCount minus
 * uploadCount, e.g. 12, 3, 9.
 */
public class CompanyStatistics {
    private String companyName;
    private long signCount;
    private long unuploadCount;
    private long uploadCount;

    /**
     * Leaves the name null and every count at 0.
     */
    public CompanyStatistics() {
    }

    public CompanyStatistics(String companyName, long signCount, long unuploadCount, long uploadCount) {
        this.companyName = companyName;
        this.signCount = signCount;
        this.unuploadCount = unuploadCount;
        this.uploadCount = uploadCount;
    }

    public String getCompanyName() {
        return companyName;
    }

    public long getUnuploadCount() {
        return unuploadCount;
    }

    public long getSignCount() {
        return signCount;
    }


    public long getUploadCount() {
        return uploadCount;
    }
}
