/*
 * Holds four read-only strings for one version; number and size are text, so any comparison or sum
 * needs them parsed first.
 */
package com.braberio.comdelivery.network.response;

/**
 * global.init 返回的 PDA 版本信息: 版本号, 升级说明, 安装包地址和大小
 */
public class InitPdaVersBean {

    private String number;
    private String content;
    private String download;
    private String size;

    public String getNumber() {
        return number;
    }

    public String getContent() {
        return content;
    }

    public String getDownload() {
        return download;
    }

    public String getSize() {
        return size;
    }
}
