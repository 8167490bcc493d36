/*
 * Carries one string, lastEmpCode, through a getter and setter. It is null until set.
 */
package com.braberio.comdelivery.network.exp.yto.xz.response;

public class XzDispatchCheck {

    private String lastEmpCode;

    public String getLastEmpCode() {
        return lastEmpCode;
    }

    public void setLastEmpCode(String lastEmpCode) {
        this.lastEmpCode = lastEmpCode;
    }
}
