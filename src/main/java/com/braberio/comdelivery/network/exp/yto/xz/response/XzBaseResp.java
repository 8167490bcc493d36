package com.braberio.comdelivery.network.exp.yto.xz.response;

import android.support.annotation.Keep;

/**
 * 行者统一认证(ulp-auth-server)的返回外壳: {"code","success","message","data"}
 */
@Keep
public class XzBaseResp<T> {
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
}
