package com.braberio.comdelivery.network.exp.yto.zz.response;

import android.support.annotation.Keep;

/**
 * 尊者 登录返回的用户信息
 */
@Keep
public class ZzLoginData {
    private String token;
    private String userCode;
    private String userName;
    private String orgCode;
    private String orgName;

    public String getToken() {
        return token;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
    }
}
