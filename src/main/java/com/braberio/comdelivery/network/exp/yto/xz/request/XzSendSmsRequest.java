/*
 * Request for an SMS to a mobile number on behalf of a user code; the setters store both values as
 * given.
 */
package com.braberio.comdelivery.network.exp.yto.xz.request;

import android.support.annotation.Keep;

@Keep
public class XzSendSmsRequest {
    private String mobile;

    private String userCode;

    public String getMobile() {
        return mobile;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
