/*
 * The validation reply. data stays null when the reply has none; its verifyToken is what addDevice
 * needs.
 */
package com.braberio.comdelivery.network.exp.best;

/**
 * 百世 校验短信验证码的返回, data 带添加设备要用的 verifyToken
 */
public class BestExpValidateVerifyCodeResponse extends BestExpSendVerifyResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String verifyToken;

        public String getVerifyToken() {
            return verifyToken;
        }
    }
}
