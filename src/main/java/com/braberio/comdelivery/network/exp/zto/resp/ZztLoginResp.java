/*
 * Holds a token login reply: tokens, expiry, scope and openid on success, or error,
 * error_description and message on failure. isSuccess judges the reply from the error fields,
 * isNeedVerifySms builds on isSuccess to spot a second-factor demand, and getErrorMessage picks
 * the text to show. It does not extend BaseResponse.
 */
package com.braberio.comdelivery.network.exp.zto.resp;

import com.braberio.library.util.StringUtils;

public class ZztLoginResp {

    private String access_token;
    private String refresh_token;
    private String error;
    private String error_description;
    private String request_id;
    private String message;

 /**
  * Primitive, so it stays 0 when the reply has no expires_in.
  */
 private int expires_in;
    private String scope;


    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getError() {
        return error;
    }

    /**
     * message takes precedence. For example, a blank message with error_description "bad password"
     * gives "bad password", and both blank gives "".
     */
    public String getErrorMessage(){
        if (StringUtils.isNotBlank(message)){
            return message;
        }if (StringUtils.isNotBlank(error_description)){
            return error_description;
        }else {
            return "";
        }
    }

    public String getError_description() {
        return error_description;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getMessage() {
        return message;
    }

    public String getOpenid() {
        return openid;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getScope() {
        return scope;
    }

    /**
     * A successful reply always yields false. Otherwise error_description is checked for the
     * phrase saying two-factor verification is required, then error is compared with the exact
     * code multiple_factor_verify_required.
     */
    public boolean isNeedVerifySms(){
        if (isSuccess()){
            return false;
        }else {
            if (StringUtils.isNotBlank(error_description) && error_description.contains("需要进行双重验证")){
                return true;
            }else
                return StringUtils.isNotBlank(error) && error.equals("multiple_factor_verify_required");
        }
    }

    /**
     * access_token is not consulted, so a reply without error fields counts as success even when
     * it carries no token.
     */
    public boolean isSuccess(){
        return StringUtils.isEmpty(error) && StringUtils.isBlank(error_description);
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
