/*
 * Wraps a login reply: status code, message, timing and a success flag around a YtoXzLoginData
 * payload.
 */
package com.braberio.comdelivery.network.exp.yto.xz.response;

import android.support.annotation.Keep;

@Keep
public class YtoXzLoginResponse {

    private String code;
    private int costTime;
    private YtoXzLoginData data;
    private String message;
    private boolean success;

    public String getCode() {
        return code;
    }

    public int getCostTime() {
        return costTime;
    }

    public YtoXzLoginData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Checks only that code is exactly "200", null-safely and without looking at the success
     * boolean, so the two can disagree. For example, code "200" with success false still returns
     * true.
     */
    public boolean isLoginSuccess(){
        return code != null && code.equals("200");
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCostTime(int costTime) {
        this.costTime = costTime;
    }

    public void setData(YtoXzLoginData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
