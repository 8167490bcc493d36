package com.braberio.comdelivery.network.exp.yto.zz.request;

import android.support.annotation.Keep;

/**
 * 尊者 登录
 */
@Keep
public class ZzLoginRequest {
    private String userCode;
    private String password;
    private String orgCode;
    private String deviceNo;

    public ZzLoginRequest(String userCode, String password, String orgCode, String deviceNo) {
        this.userCode = userCode;
        this.password = password;
        this.orgCode = orgCode;
        this.deviceNo = deviceNo;
    }
}
