/*
 * Holds the recharge orders as a list of Record, which setList can replace whole. Every Record
 * field is a string, amount and count included. Status is read as SUCCESS for a paid order and
 * NOTPAY otherwise, so any arithmetic on money or count needs parsing first.
 */
package com.braberio.comdelivery.network.response;

import java.util.List;

/**
 * 短信充值记录
 */
public class SmsRechargeRecordResponse extends BaseResponse {

    private List<Record> list;

    public List<Record> getList() {
        return list;
    }

    public void setList(List<Record> list) {
        this.list = list;
    }

    /**
     * One order as the server sends it; it has only getters, so it is filled only through
     * deserialisation.
     */
    public static class Record {
        private String pay_id;//支付单号
        private String money;//金额(元)
        private String sms_count;//条数
        private String status;//支付状态: SUCCESS 已支付, NOTPAY 未支付
        private String create_time;

        public String getPay_id() {
            return pay_id;
        }

        public String getMoney() {
            return money;
        }

        public String getSms_count() {
            return sms_count;
        }

        public String getStatus() {
            return status;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
