/*
 * Holds the details of one delivery record as plain mutable state. Each private field is read by a
 * matching getter, replaced by a matching setter, and printed by toString in declaration order.
 * Nothing is computed, validated or converted. An instance starts with null strings, zero ints and
 * 0.0 doubles, and whatever a caller passes to a setter is stored exactly as given. Times, dates,
 * distances, some amounts, and fields whose names mention JSON all stay raw strings, so any
 * parsing falls to the code that reads them.
 */
package com.braberio.comdelivery.network.exp.yto.xz.response;

/**
 * Has only the implicit no-argument constructor, so an instance is built empty and filled field by
 * field through the setters. equals and hashCode are inherited from Object, so two instances with
 * identical field values still compare unequal and hash differently.
 */
public class XzDeliveryDetail {

    /**
     * The identifier is kept as text, not a number, so leading zeros or letters survive unchanged.
     * It stays null until setId is called.
     */
    private String id;
    /**
     * mailNo and mailNum further down are two independent fields. Setting one leaves the other
     * untouched, and toString prints both, so a reader must know which one was actually filled.
     */
    private String mailNo;
    /**
     * The receiver's name, phone and address are plain strings with no format check.
     * receiverAddressDetail is a separate field that is neither derived from receiverAddress nor
     * kept in step with it.
     */
    private String receiverName;
    private String receiverPhone;
    private String receiverAddress;
    /**
     * createTime and updateTime hold text in whatever format was supplied. No parsing happens
     * here, so a malformed value is stored and printed without any error.
     */
    private String createTime;
    private String updateTime;
    /**
     * paymentType and productType are ints with no range check. An unset value reads back as 0,
     * which cannot be told apart from an explicit 0.
     */
    private int paymentType;
    /**
     * collectionMoney and freightMoney are whole ints, while paymentMoney below is a String. The
     * class never converts between them: a value such as "12.50" stays a string, so code that adds
     * the amounts must parse paymentMoney itself.
     */
    private int collectionMoney;
    private int freightMoney;
    private int productType;
    private String preDeliveredTime;
    /**
     * Receiver longitude and latitude default to 0.0 when never set. That is also a valid
     * coordinate, so an absent position and a real (0.0, 0.0) look identical to callers.
     */
    private double receiverLng;
    private double receiverLat;
    /**
     * tagType and the tag* ints that follow accept any int value. Nothing here limits them to 0
     * and 1 or checks them against one another.
     */
    private int tagType;
    /**
     * isProblem and isWanted are ints, not booleans, and their getters return int as well. A
     * stored 2 therefore reads back as 2, and treating any value as true or false is left to the
     * caller.
     */
    private int isProblem;
    private int isWanted;
    private int tagUrge;
    private int tagComplain;
    private int tagTaobao;
    private int tagStrategic;
    private int tagAccurate;
    private int tagCall;
    private int tagStation;
    private int topNo;
    private String inStationDate;
    /**
     * wantedType is a String kept apart from the int isWanted. Changing one never updates the
     * other.
     */
    private String wantedType;
    private String stationStatus;
    private String cnPreSignTag;
    private int dispersionStar;
    /**
     * distance is text, as are timeDistance and distanceFlag. Comparing distances numerically
     * needs parsing first, and a non-numeric value is still accepted and stored.
     */
    private String distance;
    /**
     * paymentMoney, paymentStatus and paymentChannel are independent strings. Nothing ties them to
     * paymentType.
     */
    private String paymentMoney;
    private String paymentStatus;
    private String paymentChannel;
    private int tagVerification;
    private String callResult;
    private int tagCyImCall;
    private int promoteFlag;
    private String timeDistance;
    private String deliveryTime;
    private String aggregationAddr;
    private String promiseSignRemark;
    private String signRemainRemark;
    private int reassignment;
    /**
     * tagJson is stored as an unparsed String. Text that is not valid JSON is accepted, returned
     * and printed as is.
     */
    private String tagJson;
    private String customerRemark;
    private int tagTerminalBack;
    /**
     * isVip follows the same int-not-boolean pattern as isProblem. It defaults to 0.
     */
    private int isVip;
    private String postalStatus;
    private int endCodeTypeColl;
    /**
     * terminalLng and terminalLat form a second coordinate pair, separate from receiverLng and
     * receiverLat. Each pair is set on its own, and each defaults to 0.0.
     */
    private double terminalLng;
    private double terminalLat;
    private String endCodeAddress;
    private int townStationFlag;
    private int batchSignFlag;
    private String maskTitle;
    private String maskDetail;
    private String deliveryFrequency;
    private String tagAssessment;
    private String assessmentDateStr;
    /**
     * waybillNoRelation and verificationMailNos are single strings. If either carries several
     * numbers, splitting them is up to the reader.
     */
    private String waybillNoRelation;
    private int deliverODI;
    private String receiverAddressDetail;
    private String mailNum;
    private String handonAfterIntercept;
    private String verificationMailNos;
    private String terminalStatus;
    /**
     * accurateArrival is an int and accurateArrivalDate is a String. Setting one does not set or
     * clear the other.
     */
    private int accurateArrival;
    private String accurateArrivalDate;
    private String recipientVirtualNumber;
    private String secretType;
    private String tagIntelligentCall;
    private String intelligentSignStatus;
    private String intelligentSignContent;
    private String deviceType;
    private int isYZZS;
    private String wantedReportOrgCode;
    private String productTag;
    private String serviceTag;
    private String financeTag;
    private String tagProductIcons;
    private String tagServices;
    private String deliveryTip;
    private String distanceFlag;
    /**
     * signRemainJSON, signRemainRemark and signRemainRemarkStr are three unrelated storage slots.
     * Writing one leaves the others as they were, and signRemainJSON is not parsed.
     */
    private String signRemainJSON;
    private String signRemainRemarkStr;
    private String customerReply;
    private String deliveryRequireTime;

    /**
     * Like every getter in this class, this returns the field directly with no default
     * substituted. String getters can therefore return null, and callers must handle that.
     */
    public String getId() {
        return id;
    }

    public String getMailNo() {
        return mailNo;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Int getters such as this one return 0 when the setter was never called, since Java
     * zero-initialises int fields.
     */
    public int getPaymentType() {
        return paymentType;
    }

    public int getCollectionMoney() {
        return collectionMoney;
    }

    public int getFreightMoney() {
        return freightMoney;
    }

    public int getProductType() {
        return productType;
    }

    public String getPreDeliveredTime() {
        return preDeliveredTime;
    }

    /**
     * Double getters return 0.0 when never set, for the same reason as the int getters.
     */
    public double getReceiverLng() {
        return receiverLng;
    }

    public double getReceiverLat() {
        return receiverLat;
    }

    public int getTagType() {
        return tagType;
    }

    /**
     * The getIs prefix here returns an int rather than a boolean. A boolean-style isProblem()
     * accessor does not exist on this class.
     */
    public int getIsProblem() {
        return isProblem;
    }

    public int getIsWanted() {
        return isWanted;
    }

    public int getTagUrge() {
        return tagUrge;
    }

    public int getTagComplain() {
        return tagComplain;
    }

    public int getTagTaobao() {
        return tagTaobao;
    }

    public int getTagStrategic() {
        return tagStrategic;
    }

    public int getTagAccurate() {
        return tagAccurate;
    }

    public int getTagCall() {
        return tagCall;
    }

    public int getTagStation() {
        return tagStation;
    }

    public int getTopNo() {
        return topNo;
    }

    public String getInStationDate() {
        return inStationDate;
    }

    public String getWantedType() {
        return wantedType;
    }

    public String getStationStatus() {
        return stationStatus;
    }

    public String getCnPreSignTag() {
        return cnPreSignTag;
    }

    public int getDispersionStar() {
        return dispersionStar;
    }

    public String getDistance() {
        return distance;
    }

    public String getPaymentMoney() {
        return paymentMoney;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentChannel() {
        return paymentChannel;
    }

    public int getTagVerification() {
        return tagVerification;
    }

    public String getCallResult() {
        return callResult;
    }

    public int getTagCyImCall() {
        return tagCyImCall;
    }

    public int getPromoteFlag() {
        return promoteFlag;
    }

    public String getTimeDistance() {
        return timeDistance;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getAggregationAddr() {
        return aggregationAddr;
    }

    public String getPromiseSignRemark() {
        return promiseSignRemark;
    }

    public String getSignRemainRemark() {
        return signRemainRemark;
    }

    public int getReassignment() {
        return reassignment;
    }

    public String getTagJson() {
        return tagJson;
    }

    public String getCustomerRemark() {
        return customerRemark;
    }

    public int getTagTerminalBack() {
        return tagTerminalBack;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getPostalStatus() {
        return postalStatus;
    }

    public int getEndCodeTypeColl() {
        return endCodeTypeColl;
    }

    public double getTerminalLng() {
        return terminalLng;
    }

    public double getTerminalLat() {
        return terminalLat;
    }

    public String getEndCodeAddress() {
        return endCodeAddress;
    }

    public int getTownStationFlag() {
        return townStationFlag;
    }

    public int getBatchSignFlag() {
        return batchSignFlag;
    }

    public String getMaskTitle() {
        return maskTitle;
    }

    public String getMaskDetail() {
        return maskDetail;
    }

    public String getDeliveryFrequency() {
        return deliveryFrequency;
    }

    public String getTagAssessment() {
        return tagAssessment;
    }

    public String getAssessmentDateStr() {
        return assessmentDateStr;
    }

    public String getWaybillNoRelation() {
        return waybillNoRelation;
    }

    public int getDeliverODI() {
        return deliverODI;
    }

    public String getReceiverAddressDetail() {
        return receiverAddressDetail;
    }

    public String getMailNum() {
        return mailNum;
    }

    public String getHandonAfterIntercept() {
        return handonAfterIntercept;
    }

    public String getVerificationMailNos() {
        return verificationMailNos;
    }

    public String getTerminalStatus() {
        return terminalStatus;
    }

    public int getAccurateArrival() {
        return accurateArrival;
    }

    public String getAccurateArrivalDate() {
        return accurateArrivalDate;
    }

    public String getRecipientVirtualNumber() {
        return recipientVirtualNumber;
    }

    public String getSecretType() {
        return secretType;
    }

    public String getTagIntelligentCall() {
        return tagIntelligentCall;
    }

    public String getIntelligentSignStatus() {
        return intelligentSignStatus;
    }

    public String getIntelligentSignContent() {
        return intelligentSignContent;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Returns the int as stored. It defaults to 0.
     */
    public int getIsYZZS() {
        return isYZZS;
    }

    public String getWantedReportOrgCode() {
        return wantedReportOrgCode;
    }

    public String getProductTag() {
        return productTag;
    }

    public String getServiceTag() {
        return serviceTag;
    }

    public String getFinanceTag() {
        return financeTag;
    }

    public String getTagProductIcons() {
        return tagProductIcons;
    }

    public String getTagServices() {
        return tagServices;
    }

    public String getDeliveryTip() {
        return deliveryTip;
    }

    public String getDistanceFlag() {
        return distanceFlag;
    }

    public String getSignRemainJSON() {
        return signRemainJSON;
    }

    public String getSignRemainRemarkStr() {
        return signRemainRemarkStr;
    }

    public String getCustomerReply() {
        return customerReply;
    }

    public String getDeliveryRequireTime() {
        return deliveryRequireTime;
    }


    /**
     * Like every setter here, this stores the argument with no validation. A null String is
     * accepted, and repeated calls simply overwrite, so the last value wins.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Int setters accept negative values and any other int without complaint.
     */
    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public void setCollectionMoney(int collectionMoney) {
        this.collectionMoney = collectionMoney;
    }

    public void setFreightMoney(int freightMoney) {
        this.freightMoney = freightMoney;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setPreDeliveredTime(String preDeliveredTime) {
        this.preDeliveredTime = preDeliveredTime;
    }

    /**
     * Double setters accept any double, including NaN and values outside normal coordinate ranges.
     */
    public void setReceiverLng(double receiverLng) {
        this.receiverLng = receiverLng;
    }

    public void setReceiverLat(double receiverLat) {
        this.receiverLat = receiverLat;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public void setIsProblem(int isProblem) {
        this.isProblem = isProblem;
    }

    public void setIsWanted(int isWanted) {
        this.isWanted = isWanted;
    }

    public void setTagUrge(int tagUrge) {
        this.tagUrge = tagUrge;
    }

    public void setTagComplain(int tagComplain) {
        this.tagComplain = tagComplain;
    }

    public void setTagTaobao(int tagTaobao) {
        this.tagTaobao = tagTaobao;
    }

    public void setTagStrategic(int tagStrategic) {
        this.tagStrategic = tagStrategic;
    }

    public void setTagAccurate(int tagAccurate) {
        this.tagAccurate = tagAccurate;
    }

    public void setTagCall(int tagCall) {
        this.tagCall = tagCall;
    }

    public void setTagStation(int tagStation) {
        this.tagStation = tagStation;
    }

    public void setTopNo(int topNo) {
        this.topNo = topNo;
    }

    public void setInStationDate(String inStationDate) {
        this.inStationDate = inStationDate;
    }

    public void setWantedType(String wantedType) {
        this.wantedType = wantedType;
    }

    public void setStationStatus(String stationStatus) {
        this.stationStatus = stationStatus;
    }

    public void setCnPreSignTag(String cnPreSignTag) {
        this.cnPreSignTag = cnPreSignTag;
    }

    public void setDispersionStar(int dispersionStar) {
        this.dispersionStar = dispersionStar;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setPaymentMoney(String paymentMoney) {
        this.paymentMoney = paymentMoney;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPaymentChannel(String paymentChannel) {
        this.paymentChannel = paymentChannel;
    }

    public void setTagVerification(int tagVerification) {
        this.tagVerification = tagVerification;
    }

    public void setCallResult(String callResult) {
        this.callResult = callResult;
    }

    public void setTagCyImCall(int tagCyImCall) {
        this.tagCyImCall = tagCyImCall;
    }

    public void setPromoteFlag(int promoteFlag) {
        this.promoteFlag = promoteFlag;
    }

    public void setTimeDistance(String timeDistance) {
        this.timeDistance = timeDistance;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setAggregationAddr(String aggregationAddr) {
        this.aggregationAddr = aggregationAddr;
    }

    public void setPromiseSignRemark(String promiseSignRemark) {
        this.promiseSignRemark = promiseSignRemark;
    }

    public void setSignRemainRemark(String signRemainRemark) {
        this.signRemainRemark = signRemainRemark;
    }

    public void setReassignment(int reassignment) {
        this.reassignment = reassignment;
    }

    public void setTagJson(String tagJson) {
        this.tagJson = tagJson;
    }

    public void setCustomerRemark(String customerRemark) {
        this.customerRemark = customerRemark;
    }

    public void setTagTerminalBack(int tagTerminalBack) {
        this.tagTerminalBack = tagTerminalBack;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setPostalStatus(String postalStatus) {
        this.postalStatus = postalStatus;
    }

    public void setEndCodeTypeColl(int endCodeTypeColl) {
        this.endCodeTypeColl = endCodeTypeColl;
    }

    public void setTerminalLng(double terminalLng) {
        this.terminalLng = terminalLng;
    }

    public void setTerminalLat(double terminalLat) {
        this.terminalLat = terminalLat;
    }

    public void setEndCodeAddress(String endCodeAddress) {
        this.endCodeAddress = endCodeAddress;
    }

    public void setTownStationFlag(int townStationFlag) {
        this.townStationFlag = townStationFlag;
    }

    public void setBatchSignFlag(int batchSignFlag) {
        this.batchSignFlag = batchSignFlag;
    }

    public void setMaskTitle(String maskTitle) {
        this.maskTitle = maskTitle;
    }

    public void setMaskDetail(String maskDetail) {
        this.maskDetail = maskDetail;
    }

    public void setDeliveryFrequency(String deliveryFrequency) {
        this.deliveryFrequency = deliveryFrequency;
    }

    public void setTagAssessment(String tagAssessment) {
        this.tagAssessment = tagAssessment;
    }

    public void setAssessmentDateStr(String assessmentDateStr) {
        this.assessmentDateStr = assessmentDateStr;
    }

    public void setWaybillNoRelation(String waybillNoRelation) {
        this.waybillNoRelation = waybillNoRelation;
    }

    public void setDeliverODI(int deliverODI) {
        this.deliverODI = deliverODI;
    }

    public void setReceiverAddressDetail(String receiverAddressDetail) {
        this.receiverAddressDetail = receiverAddressDetail;
    }

    /**
     * mailNum is written independently of mailNo. Calling this does not touch mailNo.
     */
    public void setMailNum(String mailNum) {
        this.mailNum = mailNum;
    }

    public void setHandonAfterIntercept(String handonAfterIntercept) {
        this.handonAfterIntercept = handonAfterIntercept;
    }

    public void setVerificationMailNos(String verificationMailNos) {
        this.verificationMailNos = verificationMailNos;
    }

    public void setTerminalStatus(String terminalStatus) {
        this.terminalStatus = terminalStatus;
    }

    public void setAccurateArrival(int accurateArrival) {
        this.accurateArrival = accurateArrival;
    }

    public void setAccurateArrivalDate(String accurateArrivalDate) {
        this.accurateArrivalDate = accurateArrivalDate;
    }

    public void setRecipientVirtualNumber(String recipientVirtualNumber) {
        this.recipientVirtualNumber = recipientVirtualNumber;
    }

    public void setSecretType(String secretType) {
        this.secretType = secretType;
    }

    public void setTagIntelligentCall(String tagIntelligentCall) {
        this.tagIntelligentCall = tagIntelligentCall;
    }

    public void setIntelligentSignStatus(String intelligentSignStatus) {
        this.intelligentSignStatus = intelligentSignStatus;
    }

    public void setIntelligentSignContent(String intelligentSignContent) {
        this.intelligentSignContent = intelligentSignContent;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Accepts any int. No check restricts it to 0 or 1.
     */
    public void setIsYZZS(int isYZZS) {
        this.isYZZS = isYZZS;
    }

    public void setWantedReportOrgCode(String wantedReportOrgCode) {
        this.wantedReportOrgCode = wantedReportOrgCode;
    }

    public void setProductTag(String productTag) {
        this.productTag = productTag;
    }

    public void setServiceTag(String serviceTag) {
        this.serviceTag = serviceTag;
    }

    public void setFinanceTag(String financeTag) {
        this.financeTag = financeTag;
    }

    public void setTagProductIcons(String tagProductIcons) {
        this.tagProductIcons = tagProductIcons;
    }

    public void setTagServices(String tagServices) {
        this.tagServices = tagServices;
    }

    public void setDeliveryTip(String deliveryTip) {
        this.deliveryTip = deliveryTip;
    }

    public void setDistanceFlag(String distanceFlag) {
        this.distanceFlag = distanceFlag;
    }

    public void setSignRemainJSON(String signRemainJSON) {
        this.signRemainJSON = signRemainJSON;
    }

    public void setSignRemainRemarkStr(String signRemainRemarkStr) {
        this.signRemainRemarkStr = signRemainRemarkStr;
    }

    public void setCustomerReply(String customerReply) {
        this.customerReply = customerReply;
    }

    public void setDeliveryRequireTime(String deliveryRequireTime) {
        this.deliveryRequireTime = deliveryRequireTime;
    }

    /**
     * Builds a single-line string containing every field in declaration order. It is intended for
     * reading or logging rather than parsing back.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not. For example, id "A1"
        // with topNo 3 prints id='A1' and topNo=3. A null string prints as 'null', which looks the
        // same as the literal text "null". Doubles use Java's default formatting, so an unset
        // coordinate prints as 0.0. The output includes the receiver's name, phone and address.
        return "XzDeliveryDetail{" +
                "id='" + id + '\'' +
                ", mailNo='" + mailNo + '\'' +
                ", receiverName='" + receiverName + '\'' +
                ", receiverPhone='" + receiverPhone + '\'' +
                ", receiverAddress='" + receiverAddress + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", paymentType=" + paymentType +
                ", collectionMoney=" + collectionMoney +
                ", freightMoney=" + freightMoney +
                ", productType=" + productType +
                ", preDeliveredTime='" + preDeliveredTime + '\'' +
                ", receiverLng=" + receiverLng +
                ", receiverLat=" + receiverLat +
                ", tagType=" + tagType +
                ", isProblem=" + isProblem +
                ", isWanted=" + isWanted +
                ", tagUrge=" + tagUrge +
                ", tagComplain=" + tagComplain +
                ", tagTaobao=" + tagTaobao +
                ", tagStrategic=" + tagStrategic +
                ", tagAccurate=" + tagAccurate +
                ", tagCall=" + tagCall +
                ", tagStation=" + tagStation +
                ", topNo=" + topNo +
                ", inStationDate='" + inStationDate + '\'' +
                ", wantedType='" + wantedType + '\'' +
                ", stationStatus='" + stationStatus + '\'' +
                ", cnPreSignTag='" + cnPreSignTag + '\'' +
                ", dispersionStar=" + dispersionStar +
                ", distance='" + distance + '\'' +
                ", paymentMoney='" + paymentMoney + '\'' +
                ", paymentStatus='" + paymentStatus + '\'' +
                ", paymentChannel='" + paymentChannel + '\'' +
                ", tagVerification=" + tagVerification +
                ", callResult='" + callResult + '\'' +
                ", tagCyImCall=" + tagCyImCall +
                ", promoteFlag=" + promoteFlag +
                ", timeDistance='" + timeDistance + '\'' +
                ", deliveryTime='" + deliveryTime + '\'' +
                ", aggregationAddr='" + aggregationAddr + '\'' +
                ", promiseSignRemark='" + promiseSignRemark + '\'' +
                ", signRemainRemark='" + signRemainRemark + '\'' +
                ", reassignment=" + reassignment +
                ", tagJson='" + tagJson + '\'' +
                ", customerRemark='" + customerRemark + '\'' +
                ", tagTerminalBack=" + tagTerminalBack +
                ", isVip=" + isVip +
                ", postalStatus='" + postalStatus + '\'' +
                ", endCodeTypeColl=" + endCodeTypeColl +
                ", terminalLng=" + terminalLng +
                ", terminalLat=" + terminalLat +
                ", endCodeAddress='" + endCodeAddress + '\'' +
                ", townStationFlag=" + townStationFlag +
                ", batchSignFlag=" + batchSignFlag +
                ", maskTitle='" + maskTitle + '\'' +
                ", maskDetail='" + maskDetail + '\'' +
                ", deliveryFrequency='" + deliveryFrequency + '\'' +
                ", tagAssessment='" + tagAssessment + '\'' +
                ", assessmentDateStr='" + assessmentDateStr + '\'' +
                ", waybillNoRelation='" + waybillNoRelation + '\'' +
                ", deliverODI=" + deliverODI +
                ", receiverAddressDetail='" + receiverAddressDetail + '\'' +
                ", mailNum='" + mailNum + '\'' +
                ", handonAfterIntercept='" + handonAfterIntercept + '\'' +
                ", verificationMailNos='" + verificationMailNos + '\'' +
                ", terminalStatus='" + terminalStatus + '\'' +
                ", accurateArrival=" + accurateArrival +
                ", accurateArrivalDate='" + accurateArrivalDate + '\'' +
                ", recipientVirtualNumber='" + recipientVirtualNumber + '\'' +
                ", secretType='" + secretType + '\'' +
                ", tagIntelligentCall='" + tagIntelligentCall + '\'' +
                ", intelligentSignStatus='" + intelligentSignStatus + '\'' +
                ", intelligentSignContent='" + intelligentSignContent + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", isYZZS=" + isYZZS +
                ", wantedReportOrgCode='" + wantedReportOrgCode + '\'' +
                ", productTag='" + productTag + '\'' +
                ", serviceTag='" + serviceTag + '\'' +
                ", financeTag='" + financeTag + '\'' +
                ", tagProductIcons='" + tagProductIcons + '\'' +
                ", tagServices='" + tagServices + '\'' +
                ", deliveryTip='" + deliveryTip + '\'' +
                ", distanceFlag='" + distanceFlag + '\'' +
                ", signRemainJSON='" + signRemainJSON + '\'' +
                ", signRemainRemarkStr='" + signRemainRemarkStr + '\'' +
                ", customerReply='" + customerReply + '\'' +
                ", deliveryRequireTime='" + deliveryRequireTime + '\'' +
                '}';
    }
}
