package com.braberio.comdelivery.morefunc.bindmodel;

/**
 * One express company's record count in a date range and how many of them wait for upload.
 */
public class ExpcomStatistic {
    private String expcomName;
    private long total;
    private long unuploadCount;

    public ExpcomStatistic(String expcomName, long total, long unuploadCount) {
        this.expcomName = expcomName;
        this.total = total;
        this.unuploadCount = unuploadCount;
    }

    public String getExpcomName() {
        return expcomName;
    }

    public long getTotal() {
        return total;
    }

    public long getUnuploadCount() {
        return unuploadCount;
    }
}
