/*
 * Adds a list of AbnormalBean entries, named data, to the shared BaseResponse fields; it is null
 * until set.
 */
package com.braberio.comdelivery.network.response;

import com.braberio.comdelivery.data.db.res.AbnormalBean;

import java.util.List;

public class AbnormalListResponse extends BaseResponse {
    private List<AbnormalBean> data;

    public List<AbnormalBean> getData() {
        return data;
    }

    public void setData(List<AbnormalBean> data) {
        this.data = data;
    }
}
