/*
 * Holds the common fields of a parsed server reply: a result of any type plus code and remark
 * text. isSuccess turns the result into a yes/no answer, and subclasses add the fields of
 * particular replies.
 */
package com.braberio.comdelivery.network.exp.yunda;

public class YBXBaseBody {
    private Object result;
    private String code;
    private String remark;

    public String getCode() {
        return code;
    }

    public String getRemark() {
        return remark;
    }

    public Object getResult() {
        return result;
    }

    /**
     * A Boolean result is returned as is. Any other non-null result counts as success only when
     * its text is exactly "true", so null, "TRUE" or 1 all give false.
     */
    public boolean isSuccess(){
        if (result instanceof Boolean){
            return (boolean) result;
        }else {
            return result!=null && result.toString().equals("true");
        }
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "YBXBaseBody{" +
                "result=" + result +
                ", code='" + code + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
