/*
 * A scan type choice with its display name; an empty scan type is used for the all-types option in
 * the query filter.
 */
package com.braberio.comdelivery.morefunc.record;

public class ScanTypeOption {
    private String name = "";
    private String scanType = "";

    public ScanTypeOption(String name, String scanType) {
        this.name = name;
        this.scanType = scanType;
    }

    public String getName() {
        return name;
    }

    public String getScanType() {
        return scanType;
    }
}
