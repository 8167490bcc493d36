/*
 * Adds a list of ExpComSiteBean entries, named row, to the BaseResponse fields; it stays null
 * until set.
 */
package com.braberio.comdelivery.network.response;

import com.braberio.comdelivery.data.db.res.ExpComSiteBean;

import java.util.List;

public class GetBindExpComSiteResponse extends BaseResponse {
    private List<ExpComSiteBean> row;

    public List<ExpComSiteBean> getRow() {
        return row;
    }

    public void setRow(List<ExpComSiteBean> row) {
        this.row = row;
    }
}
