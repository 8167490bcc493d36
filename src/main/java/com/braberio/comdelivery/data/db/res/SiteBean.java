/*
 * Holds one site record as a DBFlow model: a numeric keyId plus site_id, site_number, site_name
 * and expcom_code text fields, read and written through plain getters and setters.
 */
package com.braberio.comdelivery.data.db.res;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class SiteBean extends BaseModel {

    private long keyId;
    /**
     * The text fields start as empty strings, so a new instance returns "" rather than null until
     * a setter stores null.
     */
    private String site_id = "";
    private String site_number = "";
    private String site_name = "";

    public String getExpcom_code() {
        return expcom_code;
    }

    private String expcom_code = "";

    public long getKeyId() {
        return keyId;
    }

    public String getSite_id() {
        return site_id;
    }

    public String getSite_name() {
        return site_name;
    }

    public String getSite_number() {
        return site_number;
    }

    public void setExpcom_code(String expcom_code) {
        this.expcom_code = expcom_code;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public void setSite_number(String site_number) {
        this.site_number = site_number;
    }

    public static void createIndex(){

    }
}
