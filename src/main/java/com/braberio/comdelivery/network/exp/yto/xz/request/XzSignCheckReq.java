/*
 * Sign-off check request for one waybill in one organization. The constructor requires both
 * values, and signCheckSource and tagStation start at 0 unless a setter changes them.
 */
package com.braberio.comdelivery.network.exp.yto.xz.request;

import android.support.annotation.Keep;

@Keep
public class XzSignCheckReq {
    private String orgCode;

    private int signCheckSource = 0;

    private int tagStation = 0;

    private String waybillNo;

    /**
     * There is no no-argument constructor, so callers must pass orgCode and waybillNo, which are
     * stored as given, null included.
     */
    public XzSignCheckReq(String orgCode, String waybillNo) {
        this.orgCode = orgCode;
        this.waybillNo = waybillNo;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public int getSignCheckSource() {
        return signCheckSource;
    }

    public int getTagStation() {
        return tagStation;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setSignCheckSource(int signCheckSource) {
        this.signCheckSource = signCheckSource;
    }

    public void setTagStation(int tagStation) {
        this.tagStation = tagStation;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }
}
