/*
 * Holds the reply to a verification code request. isSuccess is true only when status is exactly
 * "success". getErrorMessage picks the first non-blank value of message and error_description, and
 * falls back to a fixed text when both are blank.
 */
package com.braberio.comdelivery.network.exp.zto.resp;

import com.braberio.library.util.StringUtils;

@SuppressWarnings("unused")
public class SendVerifyCodeResp {
    private String status;
    private String error;
    private String message;
    private String error_description;

    public String getError() {
        return error;
    }

    /**
     * Doesn't look at status, so even on success it returns message if that is set. For example,
     * message "  " with error_description "code expired" gives "code expired", because blank text
     * is skipped.
     */
    public String getErrorMessage() {
        if (StringUtils.isNotBlank(message)) {
            return message;
        }
        if (StringUtils.isNotBlank(error_description)) {
            return error_description;
        }
        return "获取失败";
    }

    public String getError_description() {
        return error_description;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return status != null && status.equals("success");
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
