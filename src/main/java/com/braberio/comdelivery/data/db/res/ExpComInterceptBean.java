/*
 * Plain model with four string fields, stored by ExpComInterceptBean_Table with mailNo as the key;
 * being a BaseModel, it can save, update or delete itself through that adapter.
 */
package com.braberio.comdelivery.data.db.res;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ExpComInterceptBean extends BaseModel {

    /**
     * Each field starts as an empty string rather than null; a null passed to a setter or to the
     * four-argument constructor is bound as SQL NULL by the adapter.
     */
    private String mailNo = "";

    private String expCom = "";

    private String interceptType = "";

    private String downloadTime = "";

    public ExpComInterceptBean() {
    }

    /**
     * Values are stored as given, with no checks.
     */
    public ExpComInterceptBean(String mailNo, String expCom, String interceptType, String downloadTime) {
        this.mailNo = mailNo;
        this.expCom = expCom;
        this.interceptType = interceptType;
        this.downloadTime = downloadTime;
    }

    public String getDownloadTime() {
        return downloadTime;
    }

    public String getExpCom() {
        return expCom;
    }

    public String getInterceptType() {
        return interceptType;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setDownloadTime(String downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setExpCom(String expCom) {
        this.expCom = expCom;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so an empty field shows as '' and a null one as
        // 'null'.
        return "ExpComInterceptBean{" +
                "mailNo='" + mailNo + '\'' +
                ", expCom='" + expCom + '\'' +
                ", interceptType='" + interceptType + '\'' +
                ", downloadTime='" + downloadTime + '\'' +
                '}';
    }
}
