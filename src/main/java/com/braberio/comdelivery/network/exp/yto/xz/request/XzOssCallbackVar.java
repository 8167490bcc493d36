/*
 * Custom callback variables for an image, keyed for Gson with an "x:" prefix. The constructor
 * takes the waybill number, snNumber, opOrgCode and opCode, and it fixes the image source.
 */
package com.braberio.comdelivery.network.exp.yto.xz.request;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class XzOssCallbackVar {
    @SerializedName("x:imgSource")
    private String imgSource;

    @SerializedName("x:opCode")
    private String opCode;

    @SerializedName("x:opOrgCode")
    private String opOrgCode;

    @SerializedName("x:snNumber")
    private String snNumber;

    @SerializedName("x:waybillNo")
    private String waybillNo;

    /**
     * The parameter order is waybillNo, snNumber, opOrgCode, opCode, which differs from the field
     * order; all are strings, so a call with swapped arguments compiles and stores the wrong
     * values.
     */
    public XzOssCallbackVar(String waybillNo, String snNumber, String opOrgCode, String opCode) {
        this.waybillNo = waybillNo;
        this.snNumber = snNumber;
        this.opOrgCode = opOrgCode;
        this.opCode = opCode;
        // imgSource always starts as this fixed string; only setImgSource changes it.
        imgSource = "img_xingzhe";
    }

    public String getImgSource() {
        return imgSource;
    }

    public String getOpCode() {
        return opCode;
    }

    public String getOpOrgCode() {
        return opOrgCode;
    }

    public String getSnNumber() {
        return snNumber;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setImgSource(String imgSource) {
        this.imgSource = imgSource;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }

    public void setOpOrgCode(String opOrgCode) {
        this.opOrgCode = opOrgCode;
    }

    public void setSnNumber(String snNumber) {
        this.snNumber = snNumber;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }
}
