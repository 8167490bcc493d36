/*
 * Adds a device code and an img string to the BaseResponse fields. Both fields are
 * package-private, so classes in this package can read them without the getters.
 */
package com.braberio.comdelivery.network.response;

public class DeviceCodeResponse extends BaseResponse {
    String deviceCode;
    String img;

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getImg() {
        return img;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
