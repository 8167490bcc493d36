package com.braberio.comdelivery.network.exp.yto.xz.request;

import android.support.annotation.Keep;

/**
 * 行者 查询设备登录状态
 */
@Keep
public class XzDeviceStatusReq {
    private String deviceId;
    private String token;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
