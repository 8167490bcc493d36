/*
 * Holds a code and name pair with a long keyId. It is persisted through DBFlow's BaseModel by
 * CauseGobackBean_Table and passed between Android components as a Parcelable. The parcel
 * constructor must read fields in the order writeToParcel writes them: keyId, then code, then
 * name.
 */
package com.braberio.comdelivery.data.db.res;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class CauseGobackBean extends BaseModel implements Parcelable {
    private long keyId;
    private String code;
    private String name;

    public CauseGobackBean() {
    }

    /**
     * Reads mirror writeToParcel exactly. Reordering either side would put code into name or
     * misread the long.
     */
    protected CauseGobackBean(Parcel in) {
        keyId = in.readLong();
        code = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(keyId);
        dest.writeString(this.code);
        dest.writeString(this.name);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android calls this creator to rebuild single instances and arrays when unparceling.
     */
    public static final Creator<CauseGobackBean> CREATOR = new Creator<CauseGobackBean>() {
        @Override
        public CauseGobackBean createFromParcel(Parcel in) {
            return new CauseGobackBean(in);
        }

        @Override
        public CauseGobackBean[] newArray(int size) {
            return new CauseGobackBean[size];
        }
    };

    public long getKeyId() {
        return keyId;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
