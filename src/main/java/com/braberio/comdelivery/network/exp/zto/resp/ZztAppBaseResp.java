package com.braberio.comdelivery.network.exp.zto.resp;

/**
 * 中通 /appInterface 与 PDA 接口的返回外壳: {"status":bool,"statusCode","message","result"}.
 * result 的类型各不相同, 由子类声明. statusCode "401" 为 token 失效
 */
public class ZztAppBaseResp {
    private boolean status;
    private String statusCode;
    private String message;

    public boolean isSuccess() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * token 失效, 需要重新登录
     */
    public boolean isReLogin() {
        return "401".equals(statusCode);
    }
}
