package com.braberio.comdelivery.comom.event;

import java.io.Serializable;

/**
 * The outcome of a WeChat payment: the SDK's error code (0 is success) and its text.
 */
public class WxPayResultEvent implements Serializable {

    private int result;

    private String msg;

    public WxPayResultEvent(int result, String msg) {
        this.result = result;
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "WxPayResultEvent{result=" + result + ", msg='" + msg + "'}";
    }
}
