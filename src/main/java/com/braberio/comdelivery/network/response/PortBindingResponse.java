/*
 * Reply to a port binding: an integer code and a message explaining it.
 */
package com.braberio.comdelivery.network.response;

/**
 * 分拣设备格口绑定(api/pack/PortBinding)的返回, code 为 200 表示绑定成功
 */
public class PortBindingResponse {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
