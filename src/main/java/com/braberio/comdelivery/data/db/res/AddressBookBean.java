/*
 * Holds one address book entry: name, phone number, province, city and area ids, detailed address,
 * category and default flag, all as strings, plus the numeric keyId. It extends DBFlow's BaseModel
 * for storage, takes JSON field names from Gson, where defaultX is read from the key "default"
 * because default is a Java keyword, and implements Parcelable so it can be passed between Android
 * components. getKeyValue flattens the string fields into a map, while writeToParcel and the
 * Parcel constructor must handle fields in the same order.
 */
package com.braberio.comdelivery.data.db.res;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.HashMap;
import java.util.Map;

/*
* 地址簿
* */
public class AddressBookBean extends BaseModel implements Parcelable {

    /**
     * Local numeric row id, separate from the string id and left out of getKeyValue.
     */
    private long keyId;
    //地址ID
    private String id = "";
    // 姓名
    private String name = "";
    // 手机号|电话号
    private String mobile = "";
    // 省
    private String province_id = "";
    // 市
    private String city_id = "";
    // 区
    private String area_id = "";
    // 详细地址
    private String address = "";
    // 类别
    private String typeid = "";
    //默认
    @SerializedName("default")
    private String defaultX = "";

    public long getKeyId() {
        return keyId;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(String defaultX) {
        this.defaultX = defaultX;
    }

    /**
     * Builds a new map on each call holding the nine string fields but not keyId; the default flag
     * goes under the key "defaultX", not the JSON name "default".
     */
    public Map<String, String> getKeyValue() {
        Map<String, String> data = new HashMap<>();
        data.put("id", id);
        data.put("name", name);
        data.put("mobile", mobile);
        data.put("province_id", province_id);
        data.put("city_id", city_id);
        data.put("area_id", area_id);
        data.put("address", address);
        data.put("typeid", typeid);
        data.put("defaultX", defaultX);
        return data;
    }

    @Override
    public String toString() {
        return "AddressBookBean{" +
                "keyId='" + keyId + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", province_id='" + province_id + '\'' +
                ", city_id='" + city_id + '\'' +
                ", area_id='" + area_id + '\'' +
                ", address='" + address + '\'' +
                ", typeid='" + typeid + '\'' +
                ", defaultX='" + defaultX + '\'' +
                '}';
    }

    /**
     * Leaves every string field at its empty-string initializer and keyId at 0.
     */
    public AddressBookBean() {
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the order the Parcel constructor reads back; a new field must be added
     * at the same place in both, or every later field is read into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.keyId);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.province_id);
        dest.writeString(this.city_id);
        dest.writeString(this.area_id);
        dest.writeString(this.address);
        dest.writeString(this.typeid);
        dest.writeString(this.defaultX);
    }

    /**
     * Reads in the same order writeToParcel wrote; a field that was null when written comes back
     * null here, even though fields otherwise start as empty strings.
     */
    protected AddressBookBean(Parcel in) {
        this.keyId = in.readLong();
        this.id = in.readString();
        this.name = in.readString();
        this.mobile = in.readString();
        this.province_id = in.readString();
        this.city_id = in.readString();
        this.area_id = in.readString();
        this.address = in.readString();
        this.typeid = in.readString();
        this.defaultX = in.readString();
    }

    /**
     * Used by the Android framework to rebuild single beans and arrays of beans from a Parcel.
     */
    public static final Creator<AddressBookBean> CREATOR = new Creator<AddressBookBean>() {
        @Override
        public AddressBookBean createFromParcel(Parcel source) {
            return new AddressBookBean(source);
        }

        @Override
        public AddressBookBean[] newArray(int size) {
            return new AddressBookBean[size];
        }
    };
}
