package com.braberio.comdelivery.network.response;

import com.braberio.comdelivery.data.db.res.UserBindingModel;

import java.util.List;

public class InPassCheckListResponse extends BaseResponse {

    /**
     * Null rather than an empty list when row is absent.
     */
    private List<UserBindingModel> row;

    public List<UserBindingModel> getRow() {
        return row;
    }

    public void setRow(List<UserBindingModel> row) {
        this.row = row;
    }
}
