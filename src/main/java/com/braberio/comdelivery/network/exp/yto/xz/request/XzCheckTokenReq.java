package com.braberio.comdelivery.network.exp.yto.xz.request;

import android.support.annotation.Keep;

/**
 * 行者 校验统一认证token
 */
@Keep
public class XzCheckTokenReq {
    private String token;

    public XzCheckTokenReq(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
