/*
 * Holds one area row: a long keyId plus code, name and belong text fields, all null until set.
 * Extending BaseModel lets an instance save, update or delete itself through the library.
 */
package com.braberio.comdelivery.data.db.res;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class AreaBean extends BaseModel {
    private long keyId;
    private String code;
    private String name;
    private String belong;

    public String getBelong() {
        return belong;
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

    public void setBelong(String belong) {
        this.belong = belong;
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
