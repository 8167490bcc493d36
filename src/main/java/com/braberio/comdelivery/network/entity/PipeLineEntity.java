/*
 * Mutable record of eleven string fields, each with one getter and one setter and no other
 * behaviour; every field starts as null.
 */
package com.braberio.comdelivery.network.entity;

public class PipeLineEntity {

    private String site_user_code;
    private String expcom_code;
    private String pipeline;
    private String id;
    /**
     * o_id and id are separate fields. The accessors here are getO_id and setO_id, unlike the
     * getoId style in the Gson-annotated entities.
     */
    private String o_id;
    /**
     * insert_time and update_time are plain strings that nothing here parses or compares.
     */
    private String insert_time;
    private String update_time;
    private String expcom_site_code;
    private String site_user_name;
    private String expcom_site_name;
    /**
     * device_code is declared last but its getter comes first, because accessors are ordered
     * alphabetically rather than by field.
     */
    private String device_code;

    public String getDevice_code() {
        return device_code;
    }

    public String getExpcom_code() {
        return expcom_code;
    }

    public String getExpcom_site_code() {
        return expcom_site_code;
    }

    public String getExpcom_site_name() {
        return expcom_site_name;
    }

    public String getId() {
        return id;
    }

    public String getInsert_time() {
        return insert_time;
    }

    public String getO_id() {
        return o_id;
    }

    public String getPipeline() {
        return pipeline;
    }

    public String getSite_user_code() {
        return site_user_code;
    }

    public String getSite_user_name() {
        return site_user_name;
    }

    public String getUpdate_time() {
        return update_time;
    }

    /**
     * Setters store the reference given, null included, without checks.
     */
    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public void setExpcom_code(String expcom_code) {
        this.expcom_code = expcom_code;
    }

    public void setExpcom_site_code(String expcom_site_code) {
        this.expcom_site_code = expcom_site_code;
    }

    public void setExpcom_site_name(String expcom_site_name) {
        this.expcom_site_name = expcom_site_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }

    public void setO_id(String o_id) {
        this.o_id = o_id;
    }

    public void setPipeline(String pipeline) {
        this.pipeline = pipeline;
    }

    public void setSite_user_code(String site_user_code) {
        this.site_user_code = site_user_code;
    }

    public void setSite_user_name(String site_user_name) {
        this.site_user_name = site_user_name;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
