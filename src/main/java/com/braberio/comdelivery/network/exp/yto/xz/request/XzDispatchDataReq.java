/*
 * Dispatch upload payload for one waybill. convertTo is the factory: it takes the stored shipment
 * plus the operator's organization, terminal, device and names, sets fixed markers for the
 * operation, business type, device type and upload state, and leaves each boolean flag false.
 * Plain getters and setters expose each field, so callers can adjust any value after conversion.
 */
package com.braberio.comdelivery.network.exp.yto.xz.request;

import android.support.annotation.Keep;

import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.library.util.DateUtils;

import java.util.Date;

@Keep
public class XzDispatchDataReq {
    private String auxOpCode;

    private String businessTypeCode;

    private String createOrgCode;

    private String createTerminal;

    private String createTime;

    private String createUserCode;

    private String createUserName;

    private boolean delayFlag;

    private String deviceType;

    private String empCode;

    private String empName;

    private boolean handonChange;

    private String id;

    private boolean isDD;

    private String opCode;

    private String orgCode;

    private boolean updateFlag;

    /**
     * convertTo sets this to "WAIT"; nothing in this class changes it afterwards.
     */
    private String uploadStatus;

    private String waybillNo;


    /**
     * Only waybillNo is read from expModel, so a null expModel throws NullPointerException at the
     * last step; every other argument is stored as given, null included.
     */
    public static XzDispatchDataReq convertTo(
            BizBean expModel, String orgCode, String createTerminal, String userDeviceNo,
            String userName, String userCode, String customerName, String representUUID) {

        XzDispatchDataReq req = new XzDispatchDataReq();
        req.setAuxOpCode("NEW");

        req.setBusinessTypeCode("Exp");

        // orgCode fills both createOrgCode and orgCode; for example, orgCode "A1" gives "A1" in
        // each field.
        req.setCreateOrgCode(orgCode);

        req.setCreateTerminal(createTerminal);

        // The timestamp is taken when convertTo runs and formatted by DateUtils.formatDateTime.
        req.setCreateTime(DateUtils.formatDateTime(new Date()));

        // createUserCode receives userDeviceNo, not userCode, and userCode goes to empCode below;
        // both are strings, so swapping these arguments at a call site compiles silently.
        req.setCreateUserCode(userDeviceNo);

        req.setCreateUserName(userName);

        req.setDelayFlag(false);

        req.setDeviceType("XZ-AND");

        req.setEmpCode(userCode);

        // empName is filled from customerName while createUserName takes userName, so the two
        // names can differ.
        req.setEmpName(customerName);

        req.setHandonChange(false);

        // The caller supplies the id instead of it being generated here, so the same representUUID
        // yields the same id on repeated conversions.
        req.setId(representUUID);

        req.setIsDD(false);

        req.setOpCode("710");

        req.setOrgCode(orgCode);

        req.setUpdateFlag(false);

        req.setUploadStatus("WAIT");

        req.setWaybillNo(expModel.getMailno());
        return req;
    }


    public String getAuxOpCode() {
        return auxOpCode;
    }

    public String getBusinessTypeCode() {
        return businessTypeCode;
    }

    public String getCreateOrgCode() {
        return createOrgCode;
    }

    public String getCreateTerminal() {
        return createTerminal;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserCode() {
        return createUserCode;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public boolean getDelayFlag() {
        return delayFlag;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEmpCode() {
        return empCode;
    }

    public String getEmpName() {
        return empName;
    }

    public boolean getHandonChange() {
        return handonChange;
    }

    public String getId() {
        return id;
    }

    public boolean getIsDD() {
        return isDD;
    }

    public String getOpCode() {
        return opCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public boolean getUpdateFlag() {
        return updateFlag;
    }

    public String getUploadStatus() {
        return uploadStatus;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setAuxOpCode(String auxOpCode) {
        this.auxOpCode = auxOpCode;
    }

    public void setBusinessTypeCode(String businessTypeCode) {
        this.businessTypeCode = businessTypeCode;
    }

    public void setCreateOrgCode(String createOrgCode) {
        this.createOrgCode = createOrgCode;
    }

    public void setCreateTerminal(String createTerminal) {
        this.createTerminal = createTerminal;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserCode(String createUserCode) {
        this.createUserCode = createUserCode;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setDelayFlag(boolean delayFlag) {
        this.delayFlag = delayFlag;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setHandonChange(boolean handonChange) {
        this.handonChange = handonChange;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDD(boolean isDD) {
        this.isDD = isDD;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setUpdateFlag(boolean updateFlag) {
        this.updateFlag = updateFlag;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }
}
