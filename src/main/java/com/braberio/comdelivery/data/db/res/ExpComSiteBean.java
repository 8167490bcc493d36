/*
 * Holds one delivery site's configuration record as plain string fields plus a long key and an int
 * flag. It extends the DBFlow BaseModel, so instances can be saved and loaded through that
 * library's model methods. Callers fill it through the setters and read it through the getters. A
 * few derived queries turn the raw fields into answers: the is* methods decode operate_type as a
 * set of bit flags, and getRealDeviceCode picks one device identifier from three candidates. No
 * call order is needed; every method reads only this object's own fields.
 */
package com.braberio.comdelivery.data.db.res;

import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.library.util.StringUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class ExpComSiteBean extends BaseModel {

    /**
     * Numeric key, kept apart from the string id; the two are read and written on their own and
     * never related to each other here.
     */
    private long keyId;
    private String id;
    private String o_id;
    private String expcom_code;
    private String site_number;
    private String site_name;
    private String prev_site_number;
    private String prev_site_name;
    private String start_time;
    private String sn;
    private String secret_key;
    private String salesman_code;
    private String salesman_mobile;
    private String salesman_pwd;
    private String automatic;
    /**
     * Decimal text holding bit flags: 0x01 is read by isNeedArrived, 0x02 by isDispatch and 0x04
     * by isSend. isBizEnumUpload reads these and also 0x08. A value that Integer.parseInt rejects,
     * null included, makes every one of those checks return false.
     */
    private String operate_type;
    private String preference;
    private String remark;
    private String device_type;
    private String device_code;
    private String device_code1;
    private String insert_user;
    private String insert_time;
    private String update_user;
    private String update_time;
    /**
     * Compared only against the exact text "1" in isExpComUpload.
     */
    private String is_push;
    /**
     * Left at the int default of 0 until set, which isDirectStation reads as false.
     */
    private int is_station;

    public String getAutomatic() {
        return automatic;
    }

    public String getDevice_code() {
        return device_code;
    }

    public String getDevice_code1() {
        return device_code1;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getExpcom_code() {
        return expcom_code;
    }

    public String getId() {
        return id;
    }

    public String getInsert_time() {
        return insert_time;
    }

    public String getInsert_user() {
        return insert_user;
    }

    public String getIs_push() {
        return is_push;
    }

    public int getIs_station() {
        return is_station;
    }

    public long getKeyId() {
        return keyId;
    }

    public String getO_id() {
        return o_id;
    }

    public String getOperate_type() {
        return operate_type;
    }



    public String getPreference() {
        return preference;
    }

    public String getPrev_site_name() {
        return prev_site_name;
    }

    public String getPrev_site_number() {
        return prev_site_number;
    }

    /**
     * Tries device_code, then device_code1, then sn, and returns the first that
     * StringUtils.isNotBlank accepts. For example, if device_code is blank, device_code1 is "A7"
     * and sn is "X1", the result is "A7". If none is accepted the result is "", so callers never
     * get null from this method.
     */
    public String getRealDeviceCode() {
        if (StringUtils.isNotBlank(device_code)) {
            return device_code;
        }
        if (StringUtils.isNotBlank(device_code1)) {
            return device_code1;
        }
        if (StringUtils.isNotBlank(sn)) {
            return sn;
        }
        return "";
    }

    public String getRemark() {
        return remark;
    }

    public String getSalesman_code() {
        return salesman_code;
    }

    public String getSalesman_mobile() {
        return salesman_mobile;
    }

    public String getSalesman_pwd() {
        return salesman_pwd;
    }

    public String getSecret_key() {
        return secret_key;
    }

    public String getSite_name() {
        return site_name;
    }

    public String getSite_number() {
        return site_number;
    }

    public String getSn() {
        return sn;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getUpdate_user() {
        return update_user;
    }

    /**
     * Maps each business type to the operate_type bits that allow uploading it. Gp_StoreIn needs
     * 0x01, Gp_GiveOut needs either 0x02 or 0x04, and Gp_Sign needs 0x08. For operate_type "6"
     * (binary 110), Gp_GiveOut gives true while Gp_StoreIn and Gp_Sign give false.
     */
    public boolean isBizEnumUpload(BizEnum be) {
        try {
            int type = Integer.parseInt(operate_type);
            if (be == BizEnum.Gp_StoreIn && (type & 0x01) == 0x01) {
                return true;
            }
            if (be == BizEnum.Gp_GiveOut && ((type & 0x02) == 0x02 || (type & 0x04) == 0x04)) {
                return true;
            }
            if (be == BizEnum.Gp_Sign && (type & 0x08) == 0x08) {
                return true;
            }
            // Gp_GoBackIn is accepted whatever bits are set, but only once operate_type has
            // parsed. A parse failure jumps to the catch block and returns false even for this
            // type.
            if (be == BizEnum.Gp_GoBackIn) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isDirectStation() {
        // Only the value 1 counts; 0, 2 or negative values all give false.
        return is_station == 1;
    }

    /**
     * True when bit 0x02 of operate_type is set. For example, "2", "3" and "6" give true, while
     * "4" gives false.
     */
    public boolean isDispatch() {
        try {
            int i = Integer.parseInt(operate_type);
            return (i & 0x02) == 0x02;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }
    public boolean isExpComUpload() {
        // Writing the literal first means a null is_push yields false rather than throwing.
        return "1".equals(is_push);
    }

    /**
     * True when bit 0x01 of operate_type is set. Odd values such as "1", "5" or "9" give true.
     */
    public boolean isNeedArrived() {
        try {
            int i = Integer.parseInt(operate_type);
            return (i & 0x01) == 0x01;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when bit 0x04 of operate_type is set. For example, "4" and "6" give true, while "3"
     * gives false.
     */
    public boolean isSend() {
        try {
            int i = Integer.parseInt(operate_type);
            return (i & 0x04) == 0x04;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setAutomatic(String automatic) {
        this.automatic = automatic;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public void setDevice_code1(String device_code1) {
        this.device_code1 = device_code1;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setExpcom_code(String expcom_code) {
        this.expcom_code = expcom_code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }

    public void setInsert_user(String insert_user) {
        this.insert_user = insert_user;
    }

    public void setIs_push(String is_push) {
        this.is_push = is_push;
    }

    public void setIs_station(int is_station) {
        this.is_station = is_station;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public void setO_id(String o_id) {
        this.o_id = o_id;
    }

    /**
     * The value is stored as given and only parsed when an is* query runs, so bad text is not
     * caught here. It only turns later queries into false.
     */
    public void setOperate_type(String operate_type) {
        this.operate_type = operate_type;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public void setPrev_site_name(String prev_site_name) {
        this.prev_site_name = prev_site_name;
    }

    public void setPrev_site_number(String prev_site_number) {
        this.prev_site_number = prev_site_number;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSalesman_code(String salesman_code) {
        this.salesman_code = salesman_code;
    }

    public void setSalesman_mobile(String salesman_mobile) {
        this.salesman_mobile = salesman_mobile;
    }

    public void setSalesman_pwd(String salesman_pwd) {
        this.salesman_pwd = salesman_pwd;
    }

    public void setSecret_key(String secret_key) {
        this.secret_key = secret_key;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public void setSite_number(String site_number) {
        this.site_number = site_number;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setUpdate_user(String update_user) {
        this.update_user = update_user;
    }

    /**
     * Writes keyId unquoted and each string field quoted, in declaration order, with null fields
     * printed as null. is_station is not part of the output.
     */
    @Override
    public String toString() {
        return "ExpComSiteBean{" +
                "keyId=" + keyId +
                ", id='" + id + '\'' +
                ", o_id='" + o_id + '\'' +
                ", expcom_code='" + expcom_code + '\'' +
                ", site_number='" + site_number + '\'' +
                ", site_name='" + site_name + '\'' +
                ", prev_site_number='" + prev_site_number + '\'' +
                ", prev_site_name='" + prev_site_name + '\'' +
                ", start_time='" + start_time + '\'' +
                ", sn='" + sn + '\'' +
                ", secret_key='" + secret_key + '\'' +
                ", salesman_code='" + salesman_code + '\'' +
                ", salesman_mobile='" + salesman_mobile + '\'' +
                ", salesman_pwd='" + salesman_pwd + '\'' +
                ", automatic='" + automatic + '\'' +
                ", operate_type='" + operate_type + '\'' +
                ", preference='" + preference + '\'' +
                ", remark='" + remark + '\'' +
                ", device_type='" + device_type + '\'' +
                ", device_code='" + device_code + '\'' +
                ", device_code1='" + device_code1 + '\'' +
                ", insert_user='" + insert_user + '\'' +
                ", insert_time='" + insert_time + '\'' +
                ", update_user='" + update_user + '\'' +
                ", update_time='" + update_time + '\'' +
                ", is_push='" + is_push + '\'' +
                '}';
    }


}
