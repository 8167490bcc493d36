package com.braberio.comdelivery.network.response;

/**
 * 单号在线查询(mail.gp_query)的返回, html 为 Base64 编码的记录文本
 */
public class QueryResponse extends BaseResponse {

    private String html;

    public String getHtml() {
        return html;
    }
}
