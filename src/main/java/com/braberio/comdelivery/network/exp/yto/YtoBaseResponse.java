/*
 * A generic reply envelope. Gson fills data with the T type that the Retrofit method declares.
 * isSuccess reads the flag, while isCodeSuccess and isReLogin read the code string, so the flag
 * and the code can disagree.
 */
package com.braberio.comdelivery.network.exp.yto;

/**
 * 圆通接口(行者、尊者)的返回外壳: {"code","success","message","data"}
 * code "200" 成功, "401" token 失效需重新登录
 */
public class YtoBaseResponse<T> {
    private String code;
    private boolean success;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isCodeSuccess() {
        // Putting the constant first makes a null code give false rather than throw.
        return "200".equals(code);
    }

    /**
     * token 失效, 需要重新登录
     */
    public boolean isReLogin() {
        return "401".equals(code);
    }
}
