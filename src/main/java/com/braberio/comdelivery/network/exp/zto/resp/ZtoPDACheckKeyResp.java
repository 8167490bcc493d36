/*
 * Holds a parsed reply that adds one nested row of four string values to the code, remark, result
 * and keys fields it inherits from BaseResponse. The outer type only stores and returns that row.
 */
package com.braberio.comdelivery.network.exp.zto.resp;

import android.support.annotation.Keep;

import com.braberio.comdelivery.network.response.BaseResponse;
import com.google.gson.annotations.SerializedName;

@Keep
public class ZtoPDACheckKeyResp extends BaseResponse {

   private RowDTO row;

    public RowDTO getRow() {
        return row;
    }

    public void setRow(RowDTO row) {
        this.row = row;
    }

    public static class RowDTO {
        @SerializedName("device_code")
        private String deviceCode;
        @SerializedName("device_info")
        private String deviceInfo;
        @SerializedName("key_data")
        private String keyData;
        @SerializedName("key_time")
        private String keyTime;

        public String getDeviceCode() {
            return deviceCode;
        }

        public String getDeviceInfo() {
            return deviceInfo;
        }

        public String getKeyData() {
            return keyData;
        }

        public String getKeyTime() {
            return keyTime;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public void setDeviceInfo(String deviceInfo) {
            this.deviceInfo = deviceInfo;
        }

        public void setKeyData(String keyData) {
            this.keyData = keyData;
        }

        public void setKeyTime(String keyTime) {
            this.keyTime = keyTime;
        }
    }
}
