/*
 * A Parcelable pair of type and name strings. writeToParcel writes the fields, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order.
 */
package com.braberio.comdelivery.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录返回的快递公司账号类型, name 为空时显示 type; 绑定验证界面经 Intent 接收 (Parcelable)
 */
public class ArrAccountTypeBean implements Parcelable {

    private String type;
    private String name;

    public ArrAccountTypeBean() {
    }

    /**
     * The reads must follow the order in writeToParcel, type and then name; swapping them would
     * swap the two values.
     */
    protected ArrAccountTypeBean(Parcel in) {
        type = in.readString();
        name = in.readString();
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(name);
    }

    /**
     * Android finds this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ArrAccountTypeBean> CREATOR = new Creator<ArrAccountTypeBean>() {
        @Override
        public ArrAccountTypeBean createFromParcel(Parcel in) {
            return new ArrAccountTypeBean(in);
        }

        @Override
        public ArrAccountTypeBean[] newArray(int size) {
            return new ArrAccountTypeBean[size];
        }
    };
}
