/*
 * Request body that carries one mail number with two fixed text credentials. The constructor gives
 * both credentials the same value, and setters can change them later.
 */
package com.braberio.comdelivery.network.exp.yunda;

public class YBXCheckMailNoRequestData {
    private String mailno;
    private String appkey;
    private String auth;

    /**
     * mailno is stored exactly as given, null included.
     */
    public YBXCheckMailNoRequestData(String mailno) {
        this.mailno = mailno;
        appkey = "scan";
        auth = "scan";
    }

    public String getAppkey() {
        return appkey;
    }

    public String getAuth() {
        return auth;
    }

    public String getMailno() {
        return mailno;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setMailno(String mailno) {
        this.mailno = mailno;
    }
}
