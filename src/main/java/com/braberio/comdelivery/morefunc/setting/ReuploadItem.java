/*
 * Read-only holder pairing a business type with a count and a type name; the re-upload list reads
 * the type's name and the count for each row.
 */
package com.braberio.comdelivery.morefunc.setting;

import com.braberio.comdelivery.comom.biz.BizEnum;

public class ReuploadItem {
    private BizEnum biz;
    private long count;
    private String typeName;

    public ReuploadItem(BizEnum biz, long count, String typeName) {
        this.biz = biz;
        this.count = count;
        this.typeName = typeName;
    }

    public BizEnum getBiz() {
        return biz;
    }

    public String getTypeName() {
        return typeName;
    }

    public long getCount() {
        return count;
    }
}
