/*
 * Holds one record of nine stored fields, a long key and eight strings, with plain getters and
 * setters, and is persisted through DBFlow's BaseModel.
 */
package com.braberio.comdelivery.data.db.biz;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class GridBindingPackageEntity extends BaseModel {
    /**
     * A primitive long that is 0 until setKeyId is called. Every String field starts as "", so
     * getters return non-null values until a setter stores null.
     */
    private long keyId;

    private String expcom = "";

    private String packageNum = "";

    private String outlet = "";

    private String operatorId = "";

    private String operatorName = "";

    private String o_id = "";

    private String pipeline = "";

    private String saveDate = "";

    public String getExpcom() {
        return expcom;
    }

    public long getKeyId() {
        return keyId;
    }

    public String getO_id() {
        return o_id;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOutlet() {
        return outlet;
    }

    public String getPackageNum() {
        return packageNum;
    }

    public String getPipeline() {
        return pipeline;
    }

    public String getSaveDate() {
        return saveDate;
    }

    public void setExpcom(String expcom) {
        this.expcom = expcom;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public void setO_id(String o_id) {
        this.o_id = o_id;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOutlet(String outlet) {
        this.outlet = outlet;
    }

    public void setPackageNum(String packageNum) {
        this.packageNum = packageNum;
    }

    public void setPipeline(String pipeline) {
        this.pipeline = pipeline;
    }

    public void setSaveDate(String saveDate) {
        this.saveDate = saveDate;
    }

    /**
     * Prints every field except saveDate, so two entities that differ only in saveDate print the
     * same text.
     */
    @Override
    public String toString() {
        return "GridBindingPackageEntity{" +
                "keyId=" + keyId +
                ", expcom='" + expcom + '\'' +
                ", packageNum='" + packageNum + '\'' +
                ", outlet='" + outlet + '\'' +
                ", operatorId='" + operatorId + '\'' +
                ", operatorName='" + operatorName + '\'' +
                ", o_id='" + o_id + '\'' +
                ", pipeline='" + pipeline + '\'' +
                '}';
    }
}
