/*
 * Reply body that adds a serverPart text to the result, code and remark fields inherited from
 * YBXBaseBody.
 */
package com.braberio.comdelivery.network.exp.yunda;

public class YBXCreateSecretKeyBody extends YBXBaseBody {
    private String serverPart;

    public String getServerPart() {
        return serverPart;
    }

    public void setServerPart(String serverPart) {
        this.serverPart = serverPart;
    }
}
