/*
 * Holds an initialisation reply of eleven string settings and one nested InitPdaVersBean, on top
 * of the BaseResponse fields. The getters and setters only store and return values, with no
 * parsing or checks.
 */
package com.braberio.comdelivery.network.response;

public class InitResponse extends BaseResponse {

    /**
     * Every string field starts as an empty string, so a getter returns "" rather than null unless
     * a setter or the parser stores null.
     */
    private String datetime = "";
    private String branch_code = "";
    private String branch_type = "";
    private String branch_owner = "";
    /**
     * pulse, upload_multiple, upload_interval and downdb_exceed are strings. A caller that needs
     * them as numbers must parse them and handle the "" default first, since Integer.parseInt("")
     * throws NumberFormatException.
     */
    private String pulse = "";
    private String upload_multiple = "";
    private String upload_interval = "";
    private String downdb_exceed = "";
    private String signfunc_valid = "";
    /**
     * Both patterns are plain strings. Nothing here compiles or checks them, so a malformed
     * pattern only surfaces where a caller uses it.
     */
    private String mailno_pattern = "";
    private String store_pattern = "";

    /**
     * Has no initializer, so it is null when the reply carries no pdavers object.
     */
    private InitPdaVersBean pdavers;

    public String getBranch_code() {
        return branch_code;
    }

    public String getBranch_owner() {
        return branch_owner;
    }

    public String getBranch_type() {
        return branch_type;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getDowndb_exceed() {
        return downdb_exceed;
    }

    public String getMailno_pattern() {
        return mailno_pattern;
    }

    public InitPdaVersBean getPdavers() {
        return pdavers;
    }

    public String getPulse() {
        return pulse;
    }

    public String getSignfunc_valid() {
        return signfunc_valid;
    }

    public String getStore_pattern() {
        return store_pattern;
    }

    public String getUpload_interval() {
        return upload_interval;
    }

    public String getUpload_multiple() {
        return upload_multiple;
    }

    public void setBranch_code(String branch_code) {
        this.branch_code = branch_code;
    }

    public void setBranch_owner(String branch_owner) {
        this.branch_owner = branch_owner;
    }

    public void setBranch_type(String branch_type) {
        this.branch_type = branch_type;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setDowndb_exceed(String downdb_exceed) {
        this.downdb_exceed = downdb_exceed;
    }

    public void setMailno_pattern(String mailno_pattern) {
        this.mailno_pattern = mailno_pattern;
    }

    public void setPdavers(InitPdaVersBean pdavers) {
        this.pdavers = pdavers;
    }

    public void setPulse(String pulse) {
        this.pulse = pulse;
    }

    public void setSignfunc_valid(String signfunc_valid) {
        this.signfunc_valid = signfunc_valid;
    }

    public void setStore_pattern(String store_pattern) {
        this.store_pattern = store_pattern;
    }

    public void setUpload_interval(String upload_interval) {
        this.upload_interval = upload_interval;
    }

    public void setUpload_multiple(String upload_multiple) {
        this.upload_multiple = upload_multiple;
    }

}
