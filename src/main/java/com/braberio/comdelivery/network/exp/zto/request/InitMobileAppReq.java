/*
 * Carries three request values: a list of app strings, a list of device entries of any type and a
 * did string. Each stays null until its setter is called.
 */
package com.braberio.comdelivery.network.exp.zto.request;

import java.util.List;

public class InitMobileAppReq {
    private List<String> app;
    private List<Object> dev;
    private String did;

    public List<String> getApp() {
        return app;
    }

    public List<Object> getDev() {
        return dev;
    }

    public String getDid() {
        return did;
    }

    public void setApp(List<String> app) {
        this.app = app;
    }

    public void setDev(List<Object> dev) {
        this.dev = dev;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
