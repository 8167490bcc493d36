/*
 * Plain holder for five string values, each with a getter and a setter. None is initialized, so
 * each getter returns null until its setter has been called, and nothing validates the values.
 */
package com.braberio.comdelivery.network.entity;

public class WxPayInfo {
    private String appid;

    private String mchid;

    private String key;

    private String open_appid;

    private String open_appkey;

    public String getAppid() {
        return appid;
    }

    public String getKey() {
        return key;
    }

    public String getMchid() {
        return mchid;
    }

    public String getOpen_appid() {
        return open_appid;
    }

    public String getOpen_appkey() {
        return open_appkey;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    /**
     * Stores the value exactly as passed, with no trimming or checks, replacing any earlier value.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public void setMchid(String mchid) {
        this.mchid = mchid;
    }

    public void setOpen_appid(String open_appid) {
        this.open_appid = open_appid;
    }

    public void setOpen_appkey(String open_appkey) {
        this.open_appkey = open_appkey;
    }
}
