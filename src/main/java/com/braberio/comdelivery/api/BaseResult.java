/*
 * Pairs a success flag with a message, both set in the constructor; subclasses can still write the
 * protected fields.
 */
package com.braberio.comdelivery.api;

public class BaseResult {
    protected boolean success;
    protected String message;

    public BaseResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
