/*
 * Holds one salesman record as a set of string fields plus a numeric keyId, extends DBFlow's
 * BaseModel, and implements Android's Parcelable so an instance can be passed between components.
 * The protected Parcel constructor and writeToParcel must handle the same fields in the same
 * order, because a parcel carries values by position only. The CREATOR field lets Android rebuild
 * instances through that constructor. getCodeType turns the raw code_type string into one of the
 * two int constants, with 0 as the fallback.
 */
package com.braberio.comdelivery.data.db.res;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ExpComSalesManBean extends BaseModel implements Parcelable {
    /**
     * The only non-string field; it stays 0 until setKeyId is called and is written to and read
     * from the parcel before every string.
     */
    private long keyId;

    private String sales_id;
    private String branch_type;
    private String user_id;
    private String branch_id;
    private String expcom_code;
    private String salesman_name;
    private String code_type;

    private String salesman_code;
    private String salesman_mobile;
    private String dispatch_code;
    private String create_user_id;
    private String create_time;

    private String update_user_id;
    private String update_time;
    private String valid;
    private String o_id;
    private String pwd_code;
    private String sn;
    private String site_number;
    private String device_code;
    private String account_type;
    private String create_comefrom;
    private String update_comefrom;

    /**
     * getCodeType returns these values; "2" and "3" both give CODE_TYPE_FJ, so callers that must
     * tell those two apart need the raw string from getCode_type.
     */
    public static final int CODE_TYPE_PJ = 1;
    public static final int CODE_TYPE_FJ = 2;

    /**
     * Leaves every string field null and keyId at 0; getCodeType then returns 0 until setCode_type
     * is given "1", "2" or "3".
     */
    public ExpComSalesManBean() {
    }

    // "1" maps to CODE_TYPE_PJ, "2" and "3" to CODE_TYPE_FJ, anything else to 0
    public int getCodeType() {
        // A null code_type never reaches the switch and falls through to the final return, so it
        // gives 0 just as an unrecognised value does. For example, "3" returns CODE_TYPE_FJ (2),
        // while "01" or " 1" returns 0 because the match is exact string equality.
        try {
            if (code_type != null) {
                switch (code_type) {
                    case "1":
                        return CODE_TYPE_PJ;
                    case "2":
                    case "3":
                        return CODE_TYPE_FJ;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them: keyId as a long, then
     * twenty-three strings. Adding, removing or reordering a field on only one side shifts every
     * later value into the wrong field.
     */
    protected ExpComSalesManBean(Parcel in) {
        keyId = in.readLong();
        sales_id = in.readString();
        branch_type = in.readString();
        user_id = in.readString();
        branch_id = in.readString();
        expcom_code = in.readString();
        salesman_name = in.readString();
        code_type = in.readString();
        salesman_code = in.readString();
        salesman_mobile = in.readString();
        dispatch_code = in.readString();
        create_user_id = in.readString();
        create_time = in.readString();
        update_user_id = in.readString();
        update_time = in.readString();
        valid = in.readString();
        o_id = in.readString();
        pwd_code = in.readString();
        sn = in.readString();
        site_number = in.readString();
        device_code = in.readString();
        account_type = in.readString();
        create_comefrom = in.readString();
        update_comefrom = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when it unmarshals a parcel, so
     * renaming it or making it non-static would stop instances from being rebuilt.
     */
    public static final Creator<ExpComSalesManBean> CREATOR = new Creator<ExpComSalesManBean>() {
        @Override
        public ExpComSalesManBean createFromParcel(Parcel in) {
            return new ExpComSalesManBean(in);
        }

        @Override
        public ExpComSalesManBean[] newArray(int size) {
            // Only allocates the array; its slots stay null until Android fills them during
            // unmarshalling.
            return new ExpComSalesManBean[size];
        }
    };

    public String getAccount_type() {
        return account_type;
    }

    public String getBranch_id() {
        return branch_id;
    }

    public String getBranch_type() {
        return branch_type;
    }

    /**
     * Returns the raw string as stored, including values such as "3" or null that getCodeType
     * collapses or maps to 0.
     */
    public String getCode_type() {
        return code_type;
    }

    public String getCreate_comefrom() {
        return create_comefrom;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public String getDevice_code() {
        return device_code;
    }

    public String getDispatch_code() {
        return dispatch_code;
    }

    public String getExpcom_code() {
        return expcom_code;
    }

    public long getKeyId() {
        return keyId;
    }

    public String getO_id() {
        return o_id;
    }

    public String getPwd_code() {
        return pwd_code;
    }

    public String getSales_id() {
        return sales_id;
    }

    public String getSalesman_code() {
        return salesman_code;
    }

    public String getSalesman_mobile() {
        return salesman_mobile;
    }

    public String getSalesman_name() {
        return salesman_name;
    }

    public String getSite_number() {
        return site_number;
    }

    public String getSn() {
        return sn;
    }

    public String getUpdate_comefrom() {
        return update_comefrom;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getUpdate_user_id() {
        return update_user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getValid() {
        return valid;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public void setBranch_type(String branch_type) {
        this.branch_type = branch_type;
    }

    /**
     * Accepts any string without checking it; a value other than "1", "2" or "3" makes getCodeType
     * return 0.
     */
    public void setCode_type(String code_type) {
        this.code_type = code_type;
    }

    public void setCreate_comefrom(String create_comefrom) {
        this.create_comefrom = create_comefrom;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public void setDispatch_code(String dispatch_code) {
        this.dispatch_code = dispatch_code;
    }

    public void setExpcom_code(String expcom_code) {
        this.expcom_code = expcom_code;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public void setO_id(String o_id) {
        this.o_id = o_id;
    }

    public void setPwd_code(String pwd_code) {
        this.pwd_code = pwd_code;
    }

    public void setSales_id(String sales_id) {
        this.sales_id = sales_id;
    }

    public void setSalesman_code(String salesman_code) {
        this.salesman_code = salesman_code;
    }

    public void setSalesman_mobile(String salesman_mobile) {
        this.salesman_mobile = salesman_mobile;
    }

    public void setSalesman_name(String salesman_name) {
        this.salesman_name = salesman_name;
    }

    public void setSite_number(String site_number) {
        this.site_number = site_number;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setUpdate_comefrom(String update_comefrom) {
        this.update_comefrom = update_comefrom;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setUpdate_user_id(String update_user_id) {
        this.update_user_id = update_user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a long and strings, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order the Parcel constructor depends on. A null string
        // field is allowed, since Parcel writes null strings and readString returns them as null,
        // so a null field comes back as null.
        dest.writeLong(keyId);
        dest.writeString(sales_id);
        dest.writeString(branch_type);
        dest.writeString(user_id);
        dest.writeString(branch_id);
        dest.writeString(expcom_code);
        dest.writeString(salesman_name);
        dest.writeString(code_type);
        dest.writeString(salesman_code);
        dest.writeString(salesman_mobile);
        dest.writeString(dispatch_code);
        dest.writeString(create_user_id);
        dest.writeString(create_time);
        dest.writeString(update_user_id);
        dest.writeString(update_time);
        dest.writeString(valid);
        dest.writeString(o_id);
        dest.writeString(pwd_code);
        dest.writeString(sn);
        dest.writeString(site_number);
        dest.writeString(device_code);
        dest.writeString(account_type);
        dest.writeString(create_comefrom);
        // Last value written; it must stay the last value read in the Parcel constructor, or a
        // newly added field must be placed at the same position on both sides.
        dest.writeString(update_comefrom);
    }
}
