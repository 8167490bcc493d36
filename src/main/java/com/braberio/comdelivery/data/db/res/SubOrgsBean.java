/*
 * Holds one organisation record as a DBFlow model: its code, name, province, city and county ids,
 * area name, fax and type. It is stored in and loaded from sub_org_table through
 * SubOrgsBean_Table.
 */
package com.braberio.comdelivery.data.db.res;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class SubOrgsBean extends BaseModel {
    /**
     * Row id assigned by the database. It stays 0 until the bean is inserted, and the table
     * adapter treats 0 as not yet stored.
     */
    private long keyId;
    /**
     * The string fields start as empty strings, so a bean fresh from the constructor returns no
     * null from its getters. Values loaded from the table or passed to setters may still be null.
     */
    private String code = ""; //公司机构code
    private String name = ""; //公司机构name
    private String province_id = ""; //省id
    private String city_id = ""; //市id
    private String county_id = ""; //县镇id
    private String area_name = ""; //地区名
    private String fax = ""; //传真
    private String type = ""; //类型

    public static void createIndex() {
    }


    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCounty_id() {
        return county_id;
    }

    public void setCounty_id(String county_id) {
        this.county_id = county_id;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public long getKeyId() {
        return keyId;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
