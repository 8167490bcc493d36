/*
 * Holds a WeChat payment reply on top of BaseResponse. It carries a notify address, a payment
 * number, branch and user ids, and the values that start the payment: a QR code address for scan
 * payment, or a prepay id with its nonce for in-app payment. Every field has a plain getter and
 * setter, and none of them checks its value.
 */
package com.braberio.comdelivery.network.response;

/**
 * 微信支付
 */

public class RechargeResponse extends BaseResponse {
    private String notify_url;//通知地址(成功之后返回的地址)
    private String pay_id;//支付单号
    /**
     * branch_id is a primitive int, so it reads 0 when the reply never set it; the String fields
     * stay null instead.
     */
    private int branch_id;//网点id

    private String user_id;

    private String code_url;//二维码地址，扫码支付
    private String prepay_id;//预支付编号(在APP中支付)
    private String nonce_str;//随机字符串

    public int getBranch_id() {
        return branch_id;
    }

    public String getCode_url() {
        return code_url;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getPay_id() {
        return pay_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setBranch_id(int branch_id) {
        this.branch_id = branch_id;
    }

    public void setCode_url(String code_url) {
        this.code_url = code_url;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Prints every field, with unset strings shown as the text null. Unlike SyncResponse and
        // UploadResponse, it leaves out the BaseResponse part.
        return "RechargeResponse{" +
                "notify_url='" + notify_url + '\'' +
                ", pay_id='" + pay_id + '\'' +
                ", branch_id=" + branch_id +
                ", user_id='" + user_id + '\'' +
                ", code_url='" + code_url + '\'' +
                ", prepay_id='" + prepay_id + '\'' +
                ", nonce_str='" + nonce_str + '\'' +
                '}';
    }
}
