package com.braberio.comdelivery.network.entity;

/**
 * 登录返回的网点列表项; 应用只保存这一列表, 不读取其中的字段
 */
public class ArrBranchBean {
}
