/*
 * Holds one row of parent_org_table as ParentOrgBean_Table reads and writes it: an autoincrement
 * keyId plus eight text columns, with plain getters and setters and no other logic. Every text
 * field starts as an empty string rather than null, so a bean saved without setting them binds
 * empty text instead of NULL. keyId starts at 0, for which the adapter's exists check answers
 * false without querying.
 */
package com.braberio.comdelivery.data.db.res;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ParentOrgBean extends BaseModel {

    private long keyId;

    private String code = "";

    private String name = "";

    private String province_id = "";

    private String city_id = "";

    private String county_id = "";

    private String area_name = "";

    private String fax = "";

    private String type = "";

    /**
     * Has an empty body; the index on this table is declared in ParentOrgBean_Table.
     */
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
