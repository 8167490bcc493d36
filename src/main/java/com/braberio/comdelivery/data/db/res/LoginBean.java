/*
 * Holds a login's code, name and password as a DBFlow BaseModel with a numeric keyId; all three
 * strings start as empty strings rather than null.
 */
package com.braberio.comdelivery.data.db.res;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class LoginBean extends BaseModel {
    private long keyId;
    private String code="";
    private String name="";
    private String password="";

    public static void createIndex() {
    }

    /**
     * Copies code, name and password from dataBean but keeps this object's keyId, so the stored
     * row identity does not change; a null dataBean throws NullPointerException.
     */
    public void update(LoginBean dataBean) {
        this.code =dataBean.getCode()  ;
        this.name =dataBean.getName()  ;
        this.password =dataBean.getPassword()  ;
    }

    public String getCode() {
        return code;
    }

    public long getKeyId() {
        return keyId;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
