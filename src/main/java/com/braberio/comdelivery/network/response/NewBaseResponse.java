package com.braberio.comdelivery.network.response;

/**
 * 新格式的响应基类: result 为数字, 200 表示成功, msg 为说明
 */
public class NewBaseResponse {

    private int result;
    private String msg;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
