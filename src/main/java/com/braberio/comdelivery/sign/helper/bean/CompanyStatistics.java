package com.braberio.comdelivery.sign.helper.bean;

/**
 * One row of the company statistics list: the company's dispatched waybills of the day, how many
 * of them are signed and how many are not. signCount is passed in as totalCount minus
 * unsignCount, e.g. 12, 9, 3.
 */
public class CompanyStatistics {
    private String companyName;
    private long totalCount;
    private long signCount;
    private long unsignCount;

    /**
     * Leaves the name null and every count at 0.
     */
    public CompanyStatistics() {
    }

    public CompanyStatistics(String companyName, long totalCount, long signCount, long unsignCount) {
        this.companyName = companyName;
        this.totalCount = totalCount;
        this.signCount = signCount;
        this.unsignCount = unsignCount;
    }

    public String getCompanyName() {
        return companyName;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public long getSignCount() {
        return signCount;
    }

    public long getUnsignCount() {
        return unsignCount;
    }
}
