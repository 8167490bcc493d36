package com.braberio.comdelivery.network.exp.zto.model;

import android.support.annotation.Keep;

import com.braberio.comdelivery.network.exp.zto.request.AndroidDeviceInfo;

@Keep
public class CheckKeyMode {

    private String key;
    private String keyTime;
    private AndroidDeviceInfo deviceInfo;

    public CheckKeyMode(String key, String keyTime, AndroidDeviceInfo deviceInfo) {
        this.key = key;
        this.keyTime = keyTime;
        this.deviceInfo = deviceInfo;
    }

    public AndroidDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getKey() {
        return key;
    }

    public String getKeyTime() {
        return keyTime;
    }

    public void setDeviceInfo(AndroidDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKeyTime(String keyTime) {
        this.keyTime = keyTime;
    }
}
