/*
 * Holds the credentials and device details for a login request as seven string fields with plain
 * getters and setters.
 */
package com.braberio.comdelivery.network.exp.zto.request;

import android.support.annotation.Keep;

/**
 * Keeps this class and its members from being removed or renamed when the app is shrunk.
 */
@Keep
public class PDALoginRequest {
    /**
     * Every field starts as an empty string, so a field that is never set reads back as "" rather
     * than null. A setter passed null does store null.
     */
    private String password = "";
    private String loginName = "";
    private String deviceSn = "";
    private String version = "";
    private String key = "";
    private String mac = "";
    private String manufacturer = "";

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getKey() {
        return key;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getMac() {
        return mac;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getPassword() {
        return password;
    }

    public String getVersion() {
        return version;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Lists all seven fields in declaration order, each wrapped in single quotes.
        return "PDALoginRequest{" +
                "password='" + password + '\'' +
                ", loginName='" + loginName + '\'' +
                ", deviceSn='" + deviceSn + '\'' +
                ", version='" + version + '\'' +
                ", key='" + key + '\'' +
                ", mac='" + mac + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                '}';
    }
}
