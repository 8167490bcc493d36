package com.braberio.comdelivery.outlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A branch or organisation picked as a destination: its code and name, what kind it is ("branch"
 * for a 门店, anything else an organisation) and the branch id. The two-argument constructor leaves
 * type and branch id empty.
 */
public class SelectDestinationBean implements Parcelable {

    private String code = "";
    private String name = "";
    private String type = "";
    private String branchId = "";

    public SelectDestinationBean(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public SelectDestinationBean(String code, String name, String type) {
        this.code = code;
        this.name = name;
        this.type = type;
    }

    /**
     * Fields are read in the order writeToParcel writes them.
     */
    protected SelectDestinationBean(Parcel in) {
        code = in.readString();
        name = in.readString();
        type = in.readString();
        branchId = in.readString();
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(branchId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectDestinationBean> CREATOR = new Creator<SelectDestinationBean>() {
        @Override
        public SelectDestinationBean createFromParcel(Parcel in) {
            return new SelectDestinationBean(in);
        }

        @Override
        public SelectDestinationBean[] newArray(int size) {
            return new SelectDestinationBean[size];
        }
    };

    @Override
    public String toString() {
        return "SelectDestinationBean{code='" + code + "', name='" + name + "', type='" + type + "', branchId='" + branchId + "'}";
    }
}
