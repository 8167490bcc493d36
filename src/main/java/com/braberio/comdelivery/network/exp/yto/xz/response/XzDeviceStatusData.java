package com.braberio.comdelivery.network.exp.yto.xz.response;

import android.support.annotation.Keep;

/**
 * 行者 设备登录状态, active 为 false 时需要重新登录
 */
@Keep
public class XzDeviceStatusData {
    private boolean active;
    private String deviceId;

    public boolean isActive() {
        return active;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
