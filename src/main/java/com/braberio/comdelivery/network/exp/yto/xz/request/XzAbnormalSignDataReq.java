/*
 * Builds the upload payload for an abnormal or failed sign-off: convert fills the inherited sign
 * fields from the stored shipment, the fetched delivery detail and the caller's identity, then
 * adds the failure reason and its code. Location is read from the shared LocationTracker at call
 * time, and the timestamps and id are generated fresh on each call.
 */
package com.braberio.comdelivery.network.exp.yto.xz.request;

import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.helper.LocationTracker;
import com.braberio.comdelivery.network.exp.yto.xz.response.XzDeliveryDetail;
import com.braberio.library.util.DateUtils;

import java.util.Date;
import java.util.UUID;

/**
 * Adds only the two failure fields to the parent's sign payload; the other setters used by convert
 * are inherited.
 */
public class XzAbnormalSignDataReq extends XzSignDataReq {


    private String deliveryFailReason;
    private String deliveryFailReasonCode;

    public String getDeliveryFailReason() {
        return deliveryFailReason;
    }

    public String getDeliveryFailReasonCode() {
        return deliveryFailReasonCode;
    }

    public void setDeliveryFailReason(String deliveryFailReason) {
        this.deliveryFailReason = deliveryFailReason;
    }

    public void setDeliveryFailReasonCode(String deliveryFailReasonCode) {
        this.deliveryFailReasonCode = deliveryFailReasonCode;
    }


    /**
     * Throws NullPointerException if signDetailResp is null (at its first getter) or if bizBean is
     * null; receiverSign, signType and the failure strings are passed through as given, null
     * included.
     */
    public static XzAbnormalSignDataReq convert(
            BizBean bizBean,
            XzDeliveryDetail signDetailResp,
            String orgCode,
            String orgName,
            String userCode,
            String userName,
            String signType,
            String receiverSign,
            boolean hasSignPic,
            String deliveryFailReason,
            String deliveryFailReasonCode
    ) {

        XzAbnormalSignDataReq req = new XzAbnormalSignDataReq();

        req.setAggregationAddr(signDetailResp.getAggregationAddr());
        req.setAuxOpCode("NEW");
        req.setCollectAccount("");
        req.setCreateOrgCode(orgCode);
        req.setCreateOrgName(orgName);
        // createTime and uploadTime each take their own new Date(), so the two strings can differ
        // if the clock ticks between them.
        req.setCreateTime(DateUtils.formatDateTime(new Date()));
        req.setCreateUserCode(userCode);
        req.setCreateUserName(userName);
        req.setDfee("0");
        req.setDsFee("0");
        req.setEmpCode(userCode);
        req.setEmpName(userName);
        // A new random UUID is made on each call, so converting the same waybill twice yields two
        // different ids.
        req.setId(UUID.randomUUID().toString());
        req.setIsProblem(0);
        req.setIsWanted(0);
        // Device coordinates are whatever the tracker holds at this moment; the operator
        // coordinate fields below stay empty strings.
        req.setLatitude(String.valueOf(LocationTracker.getInstance().getLatitude()));
        req.setLongtiude(String.valueOf(LocationTracker.getInstance().getLongitude()));
        req.setOpCode("745");
        req.setOpOrgType("");
        req.setOperLatitude("");
        req.setOperLongtiude("");
        req.setOrgCode(orgCode);

        req.setPayAmount("");
        req.setPayChannel("");
        req.setPayTime("");
        req.setPaymentType(0);
        req.setReceiverAddress(signDetailResp.getReceiverAddress());
        req.setReceiverName(signDetailResp.getReceiverName());
        req.setReceiverSignoff(receiverSign);
        req.setReceiverTel(signDetailResp.getReceiverPhone());
        // Set to "2" when a signature picture exists, otherwise to an empty string rather than
        // null.
        req.setSignPicType(hasSignPic ? "2" : "");
        req.setSignoffTypeCode(signType);
        req.setSupplyHandon(false);
        req.setTagAccurate(0);
        req.setTagCall(0);
        req.setTagComplain(0);
        req.setTagStation(0);
        req.setTagStrategic(0);
        req.setTagTaobao(0);
        req.setTagType(0);
        req.setTagUrge(0);
        req.setUploadTime(DateUtils.formatDateTime(new Date()));
        req.setWaybillNo(bizBean.getMailno());
        req.setDeliveryFailReason(deliveryFailReason);
        req.setDeliveryFailReasonCode(deliveryFailReasonCode);

        return req;
    }
}
