/*
 * Carries the same four fields as BaseResponse, but result is a boolean rather than a string.
 */
package com.braberio.comdelivery.network.response;

/**
 * 响应对象基类
 */
public class Base2Response {

    private String code;
    private String remark;
    /**
     * Primitive, so it reads false when never set.
     */
    private boolean result;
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

    public boolean getResult() {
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

    public void setResult(boolean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Uses the same BaseResponseEntity label as BaseResponse and leaves keys out. A logged
        // instance therefore does not show which of the two types it is, nor its keys.
        return "BaseResponseEntity{" +
                "result='" + result + '\'' +
                ", code='" + code + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
