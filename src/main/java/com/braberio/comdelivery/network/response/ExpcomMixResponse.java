/*
 * Pairs an expcom string with an mxcode string. It does not extend BaseResponse, so it has no code
 * or result fields.
 */
package com.braberio.comdelivery.network.response;

public class ExpcomMixResponse {

    private String expcom;
    private String mxcode;

    public String getExpcom() {
        return expcom;
    }

    public String getMxcode() {
        return mxcode;
    }

    public void setExpcom(String expcom) {
        this.expcom = expcom;
    }

    public void setMxcode(String mxcode) {
        this.mxcode = mxcode;
    }

    @Override
    public String toString() {
        // The label printed is QueryExpressCompanyResponse, not this class's name.
        return "QueryExpressCompanyResponse{" +
                "mxcode='" + mxcode + '\'' +
                ", expcom='" + expcom + '\'' +
                '}';
    }
}
