/*
 * Holds the four text fields of a token certification request; each starts as null until its
 * setter is called, and @Keep keeps the names through shrinking.
 */
package com.braberio.comdelivery.network.exp.yto.xz.request;

import android.support.annotation.Keep;

@Keep
public class XzTokenCertificationReq {

    private String code;
    /**
     * The underscored name is used as it stands, and its accessors follow it as getGrant_type and
     * setGrant_type.
     */
    private String grant_type;
    private String mobile;
    private String userCode;

    public String getCode() {
        return code;
    }

    public String getGrant_type() {
        return grant_type;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
