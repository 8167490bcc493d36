/*
 * An arrival scan record. The constructor fills the inherited scan fields, fixes datatype at 1 and
 * itemcount at 1, and keeps the previous site in this subclass.
 */
package com.braberio.comdelivery.network.exp.best;

/**
 * 百世 到件扫描记录: 一件, datatype 1, 带上一站
 */
public class BestExpArriveUploadModel extends BestExpUploadBaseEntity {
    private String prevsite;

    /**
     * prevsite comes between scanman and scansite, so callers must keep the two site strings in
     * that order.
     */
    public BestExpArriveUploadModel(String scantime, String billcode, String scanman, String prevsite, String scansite, int cid) {
        setScantime(scantime);
        setBillcode(billcode);
        setScanman(scanman);
        setScansite(scansite);
        setCid(cid);
        setDatatype(1);
        setItemcount(1);
        this.prevsite = prevsite;
    }
}
