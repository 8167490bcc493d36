/*
 * Adds mailno and type strings to the BaseResponse fields. Both start as "", so their getters
 * return "" rather than null unless set to null.
 */
package com.braberio.comdelivery.network.response;

public class QueryInterceptorResponse extends BaseResponse {

    private String mailno = "";
    private String type = "";

    public String getMailno() {
        return mailno;
    }

    public String getType() {
        return type;
    }

    public void setMailno(String mailno) {
        this.mailno = mailno;
    }

    public void setType(String type) {
        this.type = type;
    }
}
