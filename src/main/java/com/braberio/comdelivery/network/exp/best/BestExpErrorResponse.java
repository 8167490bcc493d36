/*
 * Holds the fields of an error reply, each with a plain getter and setter: a numeric code, two
 * text messages and an exception type. Its toString prints all four on one line.
 */
package com.braberio.comdelivery.network.exp.best;

/**
 * 百世快运返回报错是需要解析的数据
 */
public class BestExpErrorResponse {
    /**
     * A primitive int, so an instance that was never filled in reads 0 rather than null.
     */
    private int errorcode;
    private String errormessage;
    private String message;
    private String exceptiontype;

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrormessage() {
        return errormessage;
    }

    public void setErrormessage(String errormessage) {
        this.errormessage = errormessage;
    }

    public String getExceptiontype() {
        return exceptiontype;
    }

    public void setExceptiontype(String exceptiontype) {
        this.exceptiontype = exceptiontype;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Each String is printed between single quotes, so a null field shows as 'null' and an
        // empty one as ''.
        return "BestExpErrorResponse{" +
                "errorcode=" + errorcode +
                ", errormessage='" + errormessage + '\'' +
                ", message='" + message + '\'' +
                ", exceptiontype='" + exceptiontype + '\'' +
                '}';
    }
}
