/*
 * Holds a mobile number, a password and a list of site ids given at construction. There are no
 * setters, but the list reference is the caller's own.
 */
package com.braberio.comdelivery.morefunc.bindmodel;

import java.util.List;

public class BindingCredentials {
    private String mobile;
    private String password;
    private List<Integer> siteIds = null;

    public BindingCredentials(String mobile, String password, List<Integer> siteIds) {
        this.mobile = mobile;
        this.password = password;
        this.siteIds = siteIds;
    }

    public String getMobile() {
        return mobile;
    }

    public List<Integer> getSiteIds() {
        return siteIds;
    }

    public String getPassword() {
        return password;
    }
}
