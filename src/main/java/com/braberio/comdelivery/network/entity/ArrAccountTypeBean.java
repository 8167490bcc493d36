package com.braberio.comdelivery.network.entity;

/**
 * 登录返回的快递公司账号类型, name 为空时显示 type
 */
public class ArrAccountTypeBean {

    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
