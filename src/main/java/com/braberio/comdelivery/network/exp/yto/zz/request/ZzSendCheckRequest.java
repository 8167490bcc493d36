package com.braberio.comdelivery.network.exp.yto.zz.request;

import android.support.annotation.Keep;

/**
 * 尊者 录单(正常件扫描)前的校验
 */
@Keep
public class ZzSendCheckRequest {
    private boolean cpRuleOpen;
    private String empCode;
    private String waybillNo;
    private String orgCode;

    public void setCpRuleOpen(boolean cpRuleOpen) {
        this.cpRuleOpen = cpRuleOpen;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}
