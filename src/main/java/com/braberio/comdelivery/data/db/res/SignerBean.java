package com.braberio.comdelivery.data.db.res;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Row model for `signer_table` (代签人). keyId stays 0 until an insert assigns it. A signer typed in
 * by the user has only a name; those from the sync also carry a code. Parcelable, as the chosen
 * signer goes back to the caller in an Intent: keyId, code, name are read in the order written.
 */
public class SignerBean extends BaseModel implements Parcelable {
    private long keyId;
    private String code;
    private String name;

    public SignerBean() {
    }

    public SignerBean(String name) {
        this.name = name;
    }

    protected SignerBean(Parcel in) {
        keyId = in.readLong();
        code = in.readString();
        name = in.readString();
    }

    public static final Creator<SignerBean> CREATOR = new Creator<SignerBean>() {
        @Override
        public SignerBean createFromParcel(Parcel in) {
            return new SignerBean(in);
        }

        @Override
        public SignerBean[] newArray(int size) {
            return new SignerBean[size];
        }
    };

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(keyId);
        dest.writeString(code);
        dest.writeString(name);
    }
}
