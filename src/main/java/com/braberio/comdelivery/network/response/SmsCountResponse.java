/*
 * Remaining SMS count as an int, and price as a double in fen per message. For example, a price of
 * 5.0 means 0.05 yuan for each message.
 */
package com.braberio.comdelivery.network.response;

/**
 * 短信剩余条数与单价(分/条)
 */
public class SmsCountResponse extends BaseResponse {

    private int sms_count;

    private double price;

    public int getSms_count() {
        return sms_count;
    }

    public void setSms_count(int sms_count) {
        this.sms_count = sms_count;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
