/*
 * Adds a list of DispatchHelperBean entries, named row, to the BaseResponse fields; it stays null
 * until set.
 */
package com.braberio.comdelivery.network.response;

import com.braberio.comdelivery.data.db.res.DispatchHelperBean;

import java.util.List;

public class DispatchDatasResponse extends BaseResponse {
    private List<DispatchHelperBean> row;

    public List<DispatchHelperBean> getRow() {
        return row;
    }

    public void setRow(List<DispatchHelperBean> row) {
        this.row = row;
    }
}
