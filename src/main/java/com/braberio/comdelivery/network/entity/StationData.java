/*
 * Plain holder for eleven values, ten strings and one list of strings, each with a getter and a
 * setter. No field is initialized, so every getter returns null until its setter has run, and no
 * method checks or transforms values.
 */
package com.braberio.comdelivery.network.entity;

import java.util.List;

public class StationData {
    private String branchCode;
    private String empCode;
    private String empName;
    private String endCode;
    private String endCodeBrand;
    private String endCodeId;
    private String endCodeName;
    private String endCodeType;
    private String stationCode;
    private String threeCode;
    private List<String> wholeThreeCode;

    public String getBranchCode() {
        return branchCode;
    }

    public String getEmpCode() {
        return empCode;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEndCode() {
        return endCode;
    }

    public String getEndCodeBrand() {
        return endCodeBrand;
    }

    public String getEndCodeId() {
        return endCodeId;
    }

    public String getEndCodeName() {
        return endCodeName;
    }

    public String getEndCodeType() {
        return endCodeType;
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getThreeCode() {
        return threeCode;
    }

    /**
     * Returns the stored list itself, which may be null; a caller that modifies it changes what
     * this object holds.
     */
    public List<String> getWholeThreeCode() {
        return wholeThreeCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEndCode(String endCode) {
        this.endCode = endCode;
    }

    public void setEndCodeBrand(String endCodeBrand) {
        this.endCodeBrand = endCodeBrand;
    }

    public void setEndCodeId(String endCodeId) {
        this.endCodeId = endCodeId;
    }

    public void setEndCodeName(String endCodeName) {
        this.endCodeName = endCodeName;
    }

    public void setEndCodeType(String endCodeType) {
        this.endCodeType = endCodeType;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setThreeCode(String threeCode) {
        this.threeCode = threeCode;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes to that list
     * show through getWholeThreeCode.
     */
    public void setWholeThreeCode(List<String> wholeThreeCode) {
        this.wholeThreeCode = wholeThreeCode;
    }
}
