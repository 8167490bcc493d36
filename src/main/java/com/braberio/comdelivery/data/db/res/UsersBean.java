/*
 * Holds a code and name pair with a numeric keyId, starting as empty strings and 0, and takes its
 * persistence behaviour from BaseModel.
 */
package com.braberio.comdelivery.data.db.res;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class UsersBean extends BaseModel {
    private String code = "";
    private String name = "";


    private long keyId = 0L;
    /**
     * The body is empty, so calling it has no effect.
     */
    public static void createIndex(){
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

    public void setCode(String code) {
        this.code = code;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
