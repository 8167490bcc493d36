/*
 * Holds two SMS counters, sentCount and totalCount; both are ints, so a missing value stays 0, the
 * same as a real zero.
 */
package com.braberio.comdelivery.network.exp.yto.xz.response;

import android.support.annotation.Keep;

@Keep
public class XzSendSmsResp {

    private int sentCount;
    private int totalCount;

    public int getSentCount() {
        return sentCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setSentCount(int sentCount) {
        this.sentCount = sentCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
