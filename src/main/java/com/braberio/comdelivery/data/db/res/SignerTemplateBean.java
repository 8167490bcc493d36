/*
 * Holds one signer template record, with a numeric keyId plus text id and signer_desc, as a DBFlow
 * model that can also travel between Android components as a Parcel. The Parcel constructor must
 * read the fields in the order writeToParcel writes them: keyId, id, then signer_desc.
 */
package com.braberio.comdelivery.data.db.res;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class SignerTemplateBean extends BaseModel implements Parcelable {

    private long keyId;
    private String id;
    private String signer_desc;

    public SignerTemplateBean() {
    }

    protected SignerTemplateBean(Parcel in) {
        keyId = in.readLong();
        id = in.readString();
        signer_desc = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<SignerTemplateBean> CREATOR = new Creator<SignerTemplateBean>() {
        @Override
        public SignerTemplateBean createFromParcel(Parcel in) {
            return new SignerTemplateBean(in);
        }

        @Override
        public SignerTemplateBean[] newArray(int size) {
            return new SignerTemplateBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public long getKeyId() {
        return keyId;
    }

    public String getSigner_desc() {
        return signer_desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public void setSigner_desc(String signer_desc) {
        this.signer_desc = signer_desc;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(keyId);
        dest.writeString(id);
        dest.writeString(signer_desc);
    }
}
