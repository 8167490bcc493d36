/*
 * Request body that carries one express number for a delivery-detail query; build it with the
 * one-argument constructor, or with the no-argument one followed by setExpressNo.
 */
package com.braberio.comdelivery.network.exp.yto.xz.request;

import android.support.annotation.Keep;

@Keep
public class XzDeliveryDetailReq {
    public XzDeliveryDetailReq() {
    }

    public XzDeliveryDetailReq(String expressNo) {
        this.expressNo = expressNo;
    }

    private String expressNo;

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }
}
