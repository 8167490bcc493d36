/*
 * Holds one user binding record as a DBFlow model whose string columns mostly default to empty,
 * and lets the record travel between Android components as a Parcelable. The device_info column
 * carries device details as JSON text, and setDevice_info parses it into the device object. That
 * object is skipped as a column, so it lives only in memory and is rebuilt each time that setter
 * succeeds. writeToParcel and the protected Parcel constructor must keep the same field order. The
 * device object is parcelled on its own because the Parcel constructor assigns device_info
 * directly and does not parse it.
 */
package com.braberio.comdelivery.data.db.res;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.braberio.comdelivery.network.exp.zto.request.AndroidDeviceInfo;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.annotation.ColumnIgnore;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class UserBindingModel extends BaseModel implements Parcelable {
    private long keyId;
    /**
     * Most string fields start empty, so their getters return "" on a fresh instance, though a
     * Parcel read can later restore null into any of them.
     */
    private String sales_id = "";
    private String branch_type = "";
    private String branch_id = "";
    private String expcom_code = "";
    private String salesman_name = "";
    private String pwd_code = "";
    /**
     * code_type, user_id, create_comefrom and update_comefrom start as null rather than empty, so
     * their getters and toString can yield null; getNextSiteCode checks code_type for blankness
     * before comparing it.
     */
    private String code_type;
    private String salesman_code = "";
    private String salesman_mobile = "";
    private String dispatch_code = "";
    private String create_user_id = "";
    private String create_time = "";
    private String update_user_id = "";
    private String update_time = "";
    private String valid = "";
    private String user_id;
    private String create_comefrom;
    private String update_comefrom;
    private String o_id = "";
    private String sn = "";
    private String site_number = "";
    private String device_code = "";
    private String account_type = "";
    private String loginInfo = "";
    private String binding = "";
    private String brand = "";
    private String remark = "";
    private String device_info = "";

    /**
     * Excluded from the DBFlow table; it is filled only by setDevice_info, setDevice or the Parcel
     * constructor.
     */
    @ColumnIgnore
    private AndroidDeviceInfo device = null;

    public java.lang.String getDispatch_code() {
        // The only getter here that maps null to empty, which covers a null restored from a
        // Parcel.
        return dispatch_code == null ? "" : dispatch_code;
    }

    public void setDispatch_code(java.lang.String dispatch_code) {
        this.dispatch_code = dispatch_code;
    }

    /**
     * Null until device_info parses successfully, setDevice is called or a Parcel supplies one.
     */
    public AndroidDeviceInfo getDevice() {
        return device;
    }

    public void setDevice(AndroidDeviceInfo device) {
        this.device = device;
    }

    /**
     * Returns the text exactly as stored, still escaped if it arrived escaped, because
     * setDevice_info unescapes only a local copy.
     */
    public String getDevice_info() {
        return device_info;
    }

    public void setDevice_info(String device_info) {
        // The raw text is stored first, so the column keeps what was given even when the parse
        // below fails.
        this.device_info = device_info;
        // Null or empty input skips parsing and leaves any earlier device object in place rather
        // than clearing it.
        if (!TextUtils.isEmpty(device_info)) {
            // the stored JSON has its quotes HTML-escaped
            String tmp = device_info.replace("&#034;", "\"");
            Logger.info(tmp);
            try {
                Gson gson = new Gson();
                this.device = gson.fromJson(tmp, AndroidDeviceInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * DBFlow needs a no-argument constructor to build rows before filling fields.
     */
    public UserBindingModel() {
    }

    public String getO_id() {
        return o_id;
    }

    public void setO_id(String o_id) {
        this.o_id = o_id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSite_number() {
        return site_number;
    }

    public void setSite_number(String site_number) {
        this.site_number = site_number;
    }

    public String getDevice_code() {
        return device_code;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCreate_comefrom() {
        return create_comefrom;
    }

    public void setCreate_comefrom(String create_comefrom) {
        this.create_comefrom = create_comefrom;
    }

    public String getUpdate_comefrom() {
        return update_comefrom;
    }

    public void setUpdate_comefrom(String update_comefrom) {
        this.update_comefrom = update_comefrom;
    }

    public String getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
    }

    public String getBinding() {
        return binding;
    }

    public void setBinding(String binding) {
        this.binding = binding;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getKeyId() {
        return keyId;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public java.lang.String getSales_id() {
        return sales_id;
    }

    public void setSales_id(java.lang.String sales_id) {
        this.sales_id = sales_id;
    }

    public java.lang.String getBranch_type() {
        return branch_type;
    }

    public void setBranch_type(java.lang.String branch_type) {
        this.branch_type = branch_type;
    }

    public java.lang.String getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(java.lang.String branch_id) {
        this.branch_id = branch_id;
    }

    public java.lang.String getExpcom_code() {
        return expcom_code;
    }

    public void setExpcom_code(java.lang.String expcom_code) {
        this.expcom_code = expcom_code;
    }

    public java.lang.String getSalesman_name() {
        return salesman_name;
    }

    public void setSalesman_name(java.lang.String salesman_name) {
        this.salesman_name = salesman_name;
    }

    public java.lang.String getPwd_code() {
        return pwd_code;
    }

    public void setPwd_code(java.lang.String pwd_code) {
        this.pwd_code = pwd_code;
    }

    public String getCode_type() {
        return code_type;
    }

    public void setCode_type(String code_type) {
        this.code_type = code_type;
    }

    public java.lang.String getSalesman_code() {
        return salesman_code;
    }

    public void setSalesman_code(java.lang.String salesman_code) {
        this.salesman_code = salesman_code;
    }

    public java.lang.String getSalesman_mobile() {
        return salesman_mobile;
    }

    public void setSalesman_mobile(java.lang.String salesman_mobile) {
        this.salesman_mobile = salesman_mobile;
    }

    public java.lang.String getCreate_user_id() {
        return create_user_id;
    }

    public void setCreate_user_id(java.lang.String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public java.lang.String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(java.lang.String create_time) {
        this.create_time = create_time;
    }

    public java.lang.String getUpdate_user_id() {
        return update_user_id;
    }

    public void setUpdate_user_id(java.lang.String update_user_id) {
        this.update_user_id = update_user_id;
    }

    public java.lang.String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(java.lang.String update_time) {
        this.update_time = update_time;
    }

    public java.lang.String getValid() {
        return valid;
    }

    public void setValid(java.lang.String valid) {
        this.valid = valid;
    }

    /**
     * @return the salesman code when code_type is "3", otherwise an empty string
     */
    public String getNextSiteCode() {
        // Both values must be non-blank before the exact match: code_type "3" with salesman_code
        // "A12" returns "A12", while code_type "2" or a blank salesman_code returns an empty
        // string.
        if (StringUtils.isNotBlank(getCode_type()) && StringUtils.isNotBlank(salesman_code)) {
            if (getCode_type().equals("3")) {
                return salesman_code;
            }
        }
        return "";
    }

    @Override
    public String toString() {
        // Lists every field, with device shown through its own toString; null fields print as the
        // word null.
        return "UserBindingModel{" +
                "keyId=" + keyId +
                ", sales_id='" + sales_id + '\'' +
                ", branch_type='" + branch_type + '\'' +
                ", branch_id='" + branch_id + '\'' +
                ", expcom_code='" + expcom_code + '\'' +
                ", salesman_name='" + salesman_name + '\'' +
                ", pwd_code='" + pwd_code + '\'' +
                ", code_type='" + code_type + '\'' +
                ", salesman_code='" + salesman_code + '\'' +
                ", salesman_mobile='" + salesman_mobile + '\'' +
                ", dispatch_code='" + dispatch_code + '\'' +
                ", create_user_id='" + create_user_id + '\'' +
                ", create_time='" + create_time + '\'' +
                ", update_user_id='" + update_user_id + '\'' +
                ", update_time='" + update_time + '\'' +
                ", valid='" + valid + '\'' +
                ", o_id='" + o_id + '\'' +
                ", sn='" + sn + '\'' +
                ", site_number='" + site_number + '\'' +
                ", device_code='" + device_code + '\'' +
                ", account_type='" + account_type + '\'' +
                ", user_id='" + user_id + '\'' +
                ", create_comefrom='" + create_comefrom + '\'' +
                ", update_comefrom='" + update_comefrom + '\'' +
                ", loginInfo='" + loginInfo + '\'' +
                ", binding='" + binding + '\'' +
                ", brand='" + brand + '\'' +
                ", remark='" + remark + '\'' +
                ", device_info='" + device_info + '\'' +
                ", device=" + device +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly; a new
        // field has to be added at the same position in both, or every later field is read into
        // the wrong slot.
        dest.writeLong(this.keyId);
        dest.writeString(this.sales_id);
        dest.writeString(this.branch_type);
        dest.writeString(this.branch_id);
        dest.writeString(this.expcom_code);
        dest.writeString(this.salesman_name);
        dest.writeString(this.pwd_code);
        dest.writeString(this.code_type);
        dest.writeString(this.salesman_code);
        dest.writeString(this.salesman_mobile);
        dest.writeString(this.dispatch_code);
        dest.writeString(this.create_user_id);
        dest.writeString(this.create_time);
        dest.writeString(this.update_user_id);
        dest.writeString(this.update_time);
        dest.writeString(this.valid);
        dest.writeString(this.o_id);
        dest.writeString(this.sn);
        dest.writeString(this.site_number);
        dest.writeString(this.device_code);
        dest.writeString(this.account_type);
        dest.writeString(this.user_id);
        dest.writeString(this.create_comefrom);
        dest.writeString(this.update_comefrom);
        dest.writeString(this.loginInfo);
        dest.writeString(this.binding);
        dest.writeString(this.brand);
        dest.writeString(this.remark);
        dest.writeString(this.device_info);
        // The flags pass through to the device object; a null device is written as null and read
        // back as null.
        dest.writeParcelable(this.device, flags);
    }

    /**
     * Reads fields in the order writeToParcel wrote them. Because device_info is assigned directly
     * and skips the JSON parse in setDevice_info, device comes only from the parcelled object.
     */
    protected UserBindingModel(Parcel in) {
        this.keyId = in.readLong();
        this.sales_id = in.readString();
        this.branch_type = in.readString();
        this.branch_id = in.readString();
        this.expcom_code = in.readString();
        this.salesman_name = in.readString();
        this.pwd_code = in.readString();
        this.code_type = in.readString();
        this.salesman_code = in.readString();
        this.salesman_mobile = in.readString();
        this.dispatch_code = in.readString();
        this.create_user_id = in.readString();
        this.create_time = in.readString();
        this.update_user_id = in.readString();
        this.update_time = in.readString();
        this.valid = in.readString();
        this.o_id = in.readString();
        this.sn = in.readString();
        this.site_number = in.readString();
        this.device_code = in.readString();
        this.account_type = in.readString();
        this.user_id = in.readString();
        this.create_comefrom = in.readString();
        this.update_comefrom = in.readString();
        this.loginInfo = in.readString();
        this.binding = in.readString();
        this.brand = in.readString();
        this.remark = in.readString();
        this.device_info = in.readString();
        // AndroidDeviceInfo's class loader lets the framework find that class's CREATOR when
        // unparcelling.
        this.device = in.readParcelable(AndroidDeviceInfo.class.getClassLoader());
    }

    /**
     * The framework looks up this public static final CREATOR by name to rebuild single instances
     * and typed arrays from a Parcel.
     */
    public static final Creator<UserBindingModel> CREATOR = new Creator<UserBindingModel>() {
        @Override
        public UserBindingModel createFromParcel(Parcel source) {
            return new UserBindingModel(source);
        }

        @Override
        public UserBindingModel[] newArray(int size) {
            return new UserBindingModel[size];
        }
    };
}
