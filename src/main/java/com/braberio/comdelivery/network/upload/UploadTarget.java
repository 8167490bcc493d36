/*
 * Bundles the token, user binding and express-company site for one upload. All three are set once
 * in the constructor, can only be read afterwards, and are stored without null checks.
 */
package com.braberio.comdelivery.network.upload;

import com.braberio.comdelivery.data.db.res.ExpComSiteBean;
import com.braberio.comdelivery.data.db.res.UserBindingModel;

public class UploadTarget {

    private UserBindingModel bindingModel;
    private String token;
    private ExpComSiteBean site;


    public UploadTarget(String token, UserBindingModel bindingModel, ExpComSiteBean site) {
        this.token = token;
        this.bindingModel = bindingModel;
        this.site = site;
    }

    public UserBindingModel getBindingModel() {
        return bindingModel;
    }

    public String getToken() {
        return token;
    }

    public ExpComSiteBean getSite() {
        return site;
    }


}
