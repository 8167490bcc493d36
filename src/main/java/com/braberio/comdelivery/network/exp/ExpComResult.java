/*
 * A plain result holder for carrier login and binding. The constructors chain so that each one
 * adds a field: the code and success flag, then the message, then needVerify. The name, token and
 * remark are set afterwards through their setters.
 */
package com.braberio.comdelivery.network.exp;

/**
 * 快递公司账号登录/绑定的结果
 * message: 失败时是给用户看的原因, 成功时有的接口放返回值(如韵镖侠的会话密钥、设备号)
 * needVerify: 需要到绑定界面重新验证(短信、设备绑定)
 */
public class ExpComResult {
    private String expComCode;
    private String expComName;
    private boolean success;
    /**
     * Starts empty rather than null, so the two-argument constructor leaves it non-null. The
     * setter and the longer constructors can still store null.
     */
    private String message = "";
    private boolean needVerify;
    private String token;
    private String remark;

    /**
     * No constructor sets expComName; it stays null until setExpComName is called.
     */
    public ExpComResult(String expComCode, boolean success) {
        this.expComCode = expComCode;
        this.success = success;
    }

    public ExpComResult(String expComCode, boolean success, String message) {
        this(expComCode, success);
        this.message = message;
    }

    public ExpComResult(String expComCode, boolean success, String message, boolean needVerify) {
        this(expComCode, success, message);
        this.needVerify = needVerify;
    }

    public String getExpComCode() {
        return expComCode;
    }

    public String getExpComName() {
        return expComName;
    }

    public void setExpComName(String expComName) {
        this.expComName = expComName;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isNeedVerify() {
        return needVerify;
    }

    public void setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        // Prints only the code, success, message and needVerify; the name, token and remark are
        // left out.
        return "ExpComResult{" +
                "expComCode='" + expComCode + '\'' +
                ", success=" + success +
                ", message='" + message + '\'' +
                ", needVerify=" + needVerify +
                '}';
    }
}
