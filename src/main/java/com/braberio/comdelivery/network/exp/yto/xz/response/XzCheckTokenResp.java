package com.braberio.comdelivery.network.exp.yto.xz.response;

import android.support.annotation.Keep;

/**
 * 行者 校验token的结果, active 为 token 仍有效
 */
@Keep
public class XzCheckTokenResp {
    private boolean active;
    private String userCode;

    public boolean isActive() {
        return active;
    }

    public String getUserCode() {
        return userCode;
    }
}
