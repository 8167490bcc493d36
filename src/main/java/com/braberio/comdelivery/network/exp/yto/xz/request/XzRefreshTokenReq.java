/*
 * Token refresh body with grant_type and refresh_token; the snake-case field names have no
 * serialized-name annotation, so field-name serialization emits them as written.
 */
package com.braberio.comdelivery.network.exp.yto.xz.request;

import android.support.annotation.Keep;

@Keep
public class XzRefreshTokenReq {

    private String grant_type;

    private String refresh_token;

    public String getGrant_type() {
        return grant_type;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
