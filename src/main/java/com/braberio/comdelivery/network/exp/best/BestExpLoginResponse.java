/*
 * The addDevice reply: it inherits the success and error fields and adds the typed data.
 */
package com.braberio.comdelivery.network.exp.best;

/**
 * 百世 添加设备(验证后登录)的返回
 */
public class BestExpLoginResponse extends BestExpSendVerifyResponse {
    private BestExpLoginResponseBean data;

    public BestExpLoginResponseBean getData() {
        return data;
    }
}
