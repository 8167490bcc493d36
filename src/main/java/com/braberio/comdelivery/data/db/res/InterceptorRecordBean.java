/*
 * Holds one intercept scan record: mail number, goods id, scan time and user, and upload status,
 * plus a numeric keyId. Extending BaseModel lets an instance save, update or delete itself through
 * InterceptorRecordBean_Table.
 */
package com.braberio.comdelivery.data.db.res;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class InterceptorRecordBean extends BaseModel {

    /**
     * Zero on a new instance; the table adapter treats keyId 0 as not yet stored and writes the
     * SQLite-assigned id back here after insert.
     */
    private long keyId;
    private String mailno;
    private String goods_id;
    private String scan_time;
    private String scan_user;
    private String upload_status;

    public String getGoods_id() {
        return goods_id;
    }

    public long getKeyId() {
        return keyId;
    }

    public String getMailno() {
        return mailno;
    }

    public String getScan_time() {
        return scan_time;
    }

    public String getScan_user() {
        return scan_user;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public void setMailno(String mailno) {
        this.mailno = mailno;
    }

    public void setScan_time(String scan_time) {
        this.scan_time = scan_time;
    }

    public void setScan_user(String scan_user) {
        this.scan_user = scan_user;
    }

    public String getUpload_status() {
        return upload_status;
    }

    public void setUpload_status(String upload_status) {
        this.upload_status = upload_status;
    }
}
