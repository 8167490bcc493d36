/*
 * Builds the body of one sign-off upload. convert reads the waybill number from a BizBean, the
 * receiver details from an XzDeliveryDetail, the operator identity passed in by the caller, the
 * current device position and the current time. It puts them into a new XzSignDataReq and gives
 * every other field a fixed default. The rest of the class is getters and setters over private
 * fields, so a caller may change any value after convert returns. @Keep stops code shrinking from
 * removing or renaming the class and its members.
 */
package com.braberio.comdelivery.network.exp.yto.xz.request;

import android.support.annotation.Keep;

import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.helper.LocationTracker;
import com.braberio.comdelivery.network.exp.yto.xz.response.XzDeliveryDetail;
import com.braberio.library.util.DateUtils;

import java.util.Date;
import java.util.UUID;

@Keep
public class XzSignDataReq {

    private String aggregationAddr;//Aggregation address
    private String auxOpCode;//Auxiliary operation code
    private String collectAccount;//Collection account
    private String createOrgCode;//Sign-off organization code
    private String createOrgName;//Sign-off organization name
    private String createTime;//Sign-off time
    private String createUserCode;//Signer employee code
    private String createUserName;//Signer employee name
    /**
     * dfee and dsFee carry no comment of their own; convert always sets both to the text "0", not
     * the number zero.
     */
    private String dfee;
    private String dsFee;
    private String empCode;//Employee code
    private String empName;//Employee Name
    private String id;//Primary key
    /**
     * isProblem and isWanted are ints rather than booleans; convert always sets both to 0.
     */
    private int isProblem;
    private int isWanted;
    private String latitude;//Latitude of sign-off place
    private String longtiude;//Longitude of sign-off place
    private String opCode;//Operation code
    private String opOrgType;//Site type
    private String operLatitude;//Operating latitude
    private String operLongtiude;//Operating longitude
    private String orgCode;//Code of the signing organization
    private String payAmount;//Payment amount
    private String payChannel;//Payment channel
    private String payTime;//Payment time
    private int paymentType;//Payment type
    private String receiverAddress;//Receiver address
    private String receiverName;//Receiver name
    private String receiverSignoff;//Signer signature
    private String receiverTel;//Receiver phone
    private String signPicType;//Sign picture type
    private String signoffTypeCode;//Sign-off type code
    /**
     * supplyHandon and every tag field below are set to false or 0 by convert, so a caller that
     * needs another value must set it afterwards.
     */
    private boolean supplyHandon;
    private int tagAccurate;
    private int tagCall;
    private int tagComplain;
    private int tagStation;
    private int tagStrategic;
    private int tagTaobao;
    private int tagType;
    private int tagUrge;
    private String uploadTime;//Upload time
    private String waybillNo;//Waybill number

    /**
     * Needs non-null bean and data, because both are dereferenced without a check; the string
     * arguments are copied unchecked, so null or empty values are sent as they are. empCode and
     * empName each fill two fields (creator and employee), and orgCode fills both createOrgCode
     * and orgCode. bean supplies only the waybill number.
     */
    public static XzSignDataReq convert(BizBean bean, XzDeliveryDetail data,
                                        String orgCode, String orgName,
                                        String empCode, String empName,
                                        String signoffTypeCode, String sign, boolean hasSignPic) {
        XzSignDataReq req = new XzSignDataReq();
        req.setAggregationAddr(data.getAggregationAddr());
        // auxOpCode "NEW" and opCode "745" are constants written into every request, whatever the
        // inputs are.
        req.setAuxOpCode("NEW");
        req.setCollectAccount("");
        req.setCreateOrgCode(orgCode);
        req.setCreateOrgName(orgName);
        // createTime and uploadTime each read the clock with their own new Date(), so the two can
        // differ if a time unit rolls over between the calls.
        req.setCreateTime(DateUtils.formatDateTime(new Date()));
        req.setCreateUserCode(empCode);
        req.setCreateUserName(empName);
        req.setDfee("0");
        req.setDsFee("0");
        req.setEmpCode(empCode);
        req.setEmpName(empName);
        // A random UUID is made on each call, so converting the same waybill twice gives two
        // requests with different ids.
        req.setId(UUID.randomUUID().toString());
        req.setIsProblem(0);
        req.setIsWanted(0);
        // The position comes from the shared LocationTracker instance at the moment of conversion.
        // Concatenating with "" turns whatever value it returns into text, so a default or stale
        // reading is sent unchanged.
        req.setLatitude("" + LocationTracker.getInstance().getLatitude());
        req.setLongtiude("" + LocationTracker.getInstance().getLongitude());
        req.setOpCode("745");
        req.setOpOrgType("");
        // The operating coordinates stay empty while the sign-off place above is filled from the
        // tracker.
        req.setOperLatitude("");
        req.setOperLongtiude("");
        req.setOrgCode(orgCode);
        // The payment fields are all empty and paymentType is 0, so this request records no
        // payment.
        req.setPayAmount("");
        req.setPayChannel("");
        req.setPayTime("");
        req.setPaymentType(0);
        req.setReceiverAddress(data.getReceiverAddress());
        req.setReceiverName(data.getReceiverName());
        req.setReceiverSignoff(sign);
        // The receiver phone field is taken from the detail's getReceiverPhone.
        req.setReceiverTel(data.getReceiverPhone());
        // hasSignPic picks the value: true sends "2", false sends an empty string rather than
        // null.
        req.setSignPicType(hasSignPic ? "2" : "");
        req.setSignoffTypeCode(signoffTypeCode);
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
        // This is the only value read from bean: its mail number becomes the waybill number.
        req.setWaybillNo(bean.getMailno());

        return req;
    }

    public String getAggregationAddr() {
        return aggregationAddr;
    }

    public void setAggregationAddr(String aggregationAddr) {
        this.aggregationAddr = aggregationAddr;
    }

    public String getAuxOpCode() {
        return auxOpCode;
    }

    public void setAuxOpCode(String auxOpCode) {
        this.auxOpCode = auxOpCode;
    }

    public String getCollectAccount() {
        return collectAccount;
    }

    public void setCollectAccount(String collectAccount) {
        this.collectAccount = collectAccount;
    }

    public String getCreateOrgCode() {
        return createOrgCode;
    }

    public void setCreateOrgCode(String createOrgCode) {
        this.createOrgCode = createOrgCode;
    }

    public String getCreateOrgName() {
        return createOrgName;
    }

    public void setCreateOrgName(String createOrgName) {
        this.createOrgName = createOrgName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserCode() {
        return createUserCode;
    }

    public void setCreateUserCode(String createUserCode) {
        this.createUserCode = createUserCode;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getDfee() {
        return dfee;
    }

    public void setDfee(String dfee) {
        this.dfee = dfee;
    }

    public String getDsFee() {
        return dsFee;
    }

    public void setDsFee(String dsFee) {
        this.dsFee = dsFee;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsProblem() {
        return isProblem;
    }

    public void setIsProblem(int isProblem) {
        this.isProblem = isProblem;
    }

    public int getIsWanted() {
        return isWanted;
    }

    public void setIsWanted(int isWanted) {
        this.isWanted = isWanted;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongtiude() {
        return longtiude;
    }

    public void setLongtiude(String longtiude) {
        this.longtiude = longtiude;
    }

    public String getOpCode() {
        return opCode;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }

    public String getOpOrgType() {
        return opOrgType;
    }

    public void setOpOrgType(String opOrgType) {
        this.opOrgType = opOrgType;
    }

    public String getOperLatitude() {
        return operLatitude;
    }

    public void setOperLatitude(String operLatitude) {
        this.operLatitude = operLatitude;
    }

    public String getOperLongtiude() {
        return operLongtiude;
    }

    public void setOperLongtiude(String operLongtiude) {
        this.operLongtiude = operLongtiude;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverSignoff() {
        return receiverSignoff;
    }

    public void setReceiverSignoff(String receiverSignoff) {
        this.receiverSignoff = receiverSignoff;
    }

    public String getReceiverTel() {
        return receiverTel;
    }

    public void setReceiverTel(String receiverTel) {
        this.receiverTel = receiverTel;
    }

    public String getSignPicType() {
        return signPicType;
    }

    public void setSignPicType(String signPicType) {
        this.signPicType = signPicType;
    }

    public String getSignoffTypeCode() {
        return signoffTypeCode;
    }

    public void setSignoffTypeCode(String signoffTypeCode) {
        this.signoffTypeCode = signoffTypeCode;
    }

    /**
     * getSupplyHandon and isSupplyHandon return the same field; both accessor styles are offered.
     */
    public boolean getSupplyHandon() {
        return supplyHandon;
    }

    public boolean isSupplyHandon() {
        return supplyHandon;
    }

    public void setSupplyHandon(boolean supplyHandon) {
        this.supplyHandon = supplyHandon;
    }

    public int getTagAccurate() {
        return tagAccurate;
    }

    public void setTagAccurate(int tagAccurate) {
        this.tagAccurate = tagAccurate;
    }

    public int getTagCall() {
        return tagCall;
    }

    public void setTagCall(int tagCall) {
        this.tagCall = tagCall;
    }

    public int getTagComplain() {
        return tagComplain;
    }

    public void setTagComplain(int tagComplain) {
        this.tagComplain = tagComplain;
    }

    public int getTagStation() {
        return tagStation;
    }

    public void setTagStation(int tagStation) {
        this.tagStation = tagStation;
    }

    public int getTagStrategic() {
        return tagStrategic;
    }

    public void setTagStrategic(int tagStrategic) {
        this.tagStrategic = tagStrategic;
    }

    public int getTagTaobao() {
        return tagTaobao;
    }

    public void setTagTaobao(int tagTaobao) {
        this.tagTaobao = tagTaobao;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public int getTagUrge() {
        return tagUrge;
    }

    public void setTagUrge(int tagUrge) {
        this.tagUrge = tagUrge;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }
}
