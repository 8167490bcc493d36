/*
 * Adds a list of MosesSalesManBean entries, named row, to the BaseResponse fields. Unlike in
 * QuerySalesManResponse, row here is a list.
 */
package com.braberio.comdelivery.network.response;

import com.braberio.comdelivery.data.db.res.MosesSalesManBean;

import java.util.List;

public class GetSalesManResponse extends BaseResponse {
    private List<MosesSalesManBean> row;

    public List<MosesSalesManBean> getRow() {
        return row;
    }

    public void setRow(List<MosesSalesManBean> row) {
        this.row = row;
    }
}
