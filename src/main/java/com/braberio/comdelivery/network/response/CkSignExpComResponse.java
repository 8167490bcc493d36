/*
 * Adds a list of strings named expcomData to the BaseResponse fields; it is null until set.
 */
package com.braberio.comdelivery.network.response;

import java.util.List;

public class CkSignExpComResponse extends BaseResponse {


    private List<String> expcomData;

    public List<String> getExpcomData() {
        return expcomData;
    }

    public void setExpcomData(List<String> expcomData) {
        this.expcomData = expcomData;
    }
}
