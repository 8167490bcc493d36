/*
 * Login reply body that adds a token, public key, openid and a YBXUserBean data object to the
 * shared result, code and remark fields, all through plain getters and setters.
 */
package com.braberio.comdelivery.network.exp.yunda;

public class YBXLoginBody extends YBXBaseBody {

    private String token;
    private String publicKey;
    private String openid;
    private YBXUserBean data;

    public YBXUserBean getData() {
        return data;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getToken() {
        return token;
    }

    public void setData(YBXUserBean data) {
        this.data = data;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
