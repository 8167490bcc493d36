package com.braberio.comdelivery.network.exp.yto.xz.response;

import android.support.annotation.Keep;

/**
 * 行者 统一认证(oauth/token)发的 token, 短信登录和刷新都返回它
 */
@Keep
public class XzTokenCertificationResp {
    private String access_token;
    private String refresh_token;
    private String token_type;
    private long expires_in;
    private String scope;
    private String userCode;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getScope() {
        return scope;
    }

    public String getUserCode() {
        return userCode;
    }
}
