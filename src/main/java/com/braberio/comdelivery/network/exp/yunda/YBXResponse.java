/*
 * Generic reply envelope: body holds the payload of type T, and errorcode, msg, isCipher and
 * res_time are kept as text. Nothing here decodes or checks the body.
 */
package com.braberio.comdelivery.network.exp.yunda;

public class YBXResponse<T> {
    private String errorcode;
    private T body;
    private String msg;
    private String isCipher;
    private String res_time;
    /**
     * A primitive, so it stays false unless set.
     */
    private boolean success;

    public T getBody() {
        return body;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public String getIsCipher() {
        return isCipher;
    }

    public String getMsg() {
        return msg;
    }

    public String getRes_time() {
        return res_time;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public void setIsCipher(String isCipher) {
        this.isCipher = isCipher;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRes_time(String res_time) {
        this.res_time = res_time;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
