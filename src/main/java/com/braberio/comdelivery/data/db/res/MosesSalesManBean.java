/*
 * Describes a user account together with a list of ExpComSalesManBean bindings, and can be passed
 * between Android components as a Parcelable. The two lookup methods scan that list for an entry
 * whose expcom_code equals the given code: one reports whether such an entry exists, the other
 * returns its code type. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them: keyId, the three user strings, then the typed list.
 */
package com.braberio.comdelivery.data.db.res;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class MosesSalesManBean extends BaseModel implements Parcelable {

    private long keyId;
    private String user_id;
    private String user_logincode;
    private String user_name;


    private List<ExpComSalesManBean> selesman;

    public long getKeyId() {
        return keyId;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_logincode() {
        return user_logincode;
    }

    public void setUser_logincode(String user_logincode) {
        this.user_logincode = user_logincode;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public List<ExpComSalesManBean> getSelesman() {
        return selesman;
    }

    public void setSelesman(List<ExpComSalesManBean> selesman) {
        this.selesman = selesman;
    }

    /**
     * 是否绑定了该快递公司的业务员
     *
     * @param expcom_code 快递公司编号
     * @return 已绑定返回 true
     */
    public boolean isBindingExpCom(String expcom_code) {
        if (selesman != null && selesman.size() > 0) {
            for (ExpComSalesManBean expcom : selesman) {
                // expcom_code must not be null once the list has entries, because equals is called
                // on it; the first matching entry ends the scan.
                if (expcom_code.equals(expcom.getExpcom_code()))
                    return true;
            }
        }
        return false;
    }
    /**
     * 获取该快递公司业务员的编码类型
     *
     * @param expcom_code 快递公司编号
     * @return 编码类型，未绑定时返回 0
     */
    public int getCodeType(String expcom_code) {
        if (selesman != null && selesman.size() > 0) {
            for (ExpComSalesManBean expcom : selesman) {
                // If several entries share the code, the first one wins; for entries with types 2
                // and then 5 under the same code, the result is 2.
                if (expcom_code.equals(expcom.getExpcom_code()))
                return expcom.getCodeType();
            }
        }
        return 0;
    }


    public MosesSalesManBean() {
    }

    protected MosesSalesManBean(Parcel in) {
        keyId = in.readLong();
        user_id = in.readString();
        user_logincode = in.readString();
        user_name = in.readString();
        // Reads the list with the element CREATOR, matching the writeTypedList call in
        // writeToParcel.
        selesman = in.createTypedArrayList(ExpComSalesManBean.CREATOR);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(keyId);
        dest.writeString(user_id);
        dest.writeString(user_logincode);
        dest.writeString(user_name);
        dest.writeTypedList(selesman);
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel and to allocate arrays
     * of them.
     */
    public static final Creator<MosesSalesManBean> CREATOR = new Creator<MosesSalesManBean>() {
        @Override
        public MosesSalesManBean createFromParcel(Parcel in) {
            return new MosesSalesManBean(in);
        }

        @Override
        public MosesSalesManBean[] newArray(int size) {
            return new MosesSalesManBean[size];
        }
    };
}
