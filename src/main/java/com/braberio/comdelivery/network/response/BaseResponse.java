/*
 * Defines code, remark, result and keys, the four fields that each response type extending it
 * inherits.
 */
package com.braberio.comdelivery.network.response;

/**
 * 响应对象基类
 */
public class BaseResponse {

    private String code;
    private String remark;
    /**
     * Kept as a string, unlike in Base2Response. It is null when never set, and toString then
     * prints result='null'.
     */
    private String result;
    private String keys;



    public String getCode() {
        return code;
    }

    public String getKeys() {
        return keys;
    }

    public String getRemark() {
        return remark;
    }

    public String getResult() {
        return result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // keys is not printed.
        return "BaseResponseEntity{" +
                "result='" + result + '\'' +
                ", code='" + code + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
