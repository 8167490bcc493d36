/*
 * Request for a dispatch check on one waybill by one employee and organization. The constructor
 * takes those three values and sets the other three fields to defaults, which setters can still
 * change.
 */
package com.braberio.comdelivery.network.exp.yto.xz.request;

public class XzDispatchCheckReq {
    private String empCode;

    private String orgCode;

    private String waybillNo;

    /**
     * true
     */
    private boolean cpRuleOpen;

    /**
     * ""
     */
    private String threeCode;

    /**
     * ""
     */
    private String handonType;

    /**
     * This is the only constructor, so every instance starts with cpRuleOpen true and with
     * threeCode and handonType as empty strings, not null, until a setter overrides them.
     */
    public XzDispatchCheckReq(String empCode, String orgCode, String waybillNo) {
        this.empCode = empCode;
        this.orgCode = orgCode;
        this.waybillNo = waybillNo;
        cpRuleOpen = true;
        threeCode = "";
        handonType = "";
    }

    public String getEmpCode() {
        return empCode;
    }

    public String getHandonType() {
        return handonType;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getThreeCode() {
        return threeCode;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public boolean isCpRuleOpen() {
        return cpRuleOpen;
    }

    public void setCpRuleOpen(boolean cpRuleOpen) {
        this.cpRuleOpen = cpRuleOpen;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public void setHandonType(String handonType) {
        this.handonType = handonType;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setThreeCode(String threeCode) {
        this.threeCode = threeCode;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }
}
