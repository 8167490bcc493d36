/*
 * The base shape shared by the verification replies; subclasses add their own data field. The
 * fields are filled by Gson and have no setters.
 */
package com.braberio.comdelivery.network.exp.best;

/**
 * 百世 短信验证类接口的返回: {success, errorCode, errorMessage, data}
 */
public class BestExpSendVerifyResponse {
    private boolean success;
    private String errorCode;
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
