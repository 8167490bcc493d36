package com.braberio.comdelivery.network.exp.zto.model;

/**
 * Fields start as empty strings rather than null, but the setters accept and store null.
 */
public class InitMobileAppInfo {

    private String token = "";
    private String did = "";

    public String getDid() {
        return did;
    }

    public String getToken() {
        return token;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
