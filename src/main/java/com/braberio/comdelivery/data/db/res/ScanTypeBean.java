/*
 * Holds a keyId and a code and name pair with plain accessors and no logic; unlike ParentOrgBean,
 * its strings start as null, and createIndex has an empty body.
 */
package com.braberio.comdelivery.data.db.res;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ScanTypeBean extends BaseModel {

    private long keyId;

    private String code;

    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getKeyId() {
        return keyId;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static void createIndex() {
    }
}
