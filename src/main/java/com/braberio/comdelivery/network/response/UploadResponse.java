/*
 * Adds one string to BaseResponse, error_mailno. Its toString appends the BaseResponse text after
 * the closing brace, prefixed by "base=".
 */
package com.braberio.comdelivery.network.response;

public class UploadResponse extends BaseResponse {

    private String error_mailno;

    public String getError_mailno() {
        return error_mailno;
    }

    public void setError_mailno(String error_mailno) {
        this.error_mailno = error_mailno;
    }

    @Override
    public String toString() {
        return "UploadResponse{" +
                "error_mailno='" + error_mailno + '\'' +
                '}' + "base=" + super.toString();
    }
}
