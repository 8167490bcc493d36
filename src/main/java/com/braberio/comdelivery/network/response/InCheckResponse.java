/*
 * Holds two InCheckBean lists in separate fields, row and datas, plus the BaseResponse fields;
 * each list is null until set.
 */
package com.braberio.comdelivery.network.response;

import com.braberio.comdelivery.data.db.res.InCheckBean;

import java.util.List;

public class InCheckResponse extends BaseResponse {

    private List<InCheckBean> row;
    private List<InCheckBean> datas;

    public List<InCheckBean> getDatas() {
        return datas;
    }

    public List<InCheckBean> getRow() {
        return row;
    }

    public void setDatas(List<InCheckBean> datas) {
        this.datas = datas;
    }

    public void setRow(List<InCheckBean> row) {
        this.row = row;
    }

    @Override
    public String toString() {
        // Prints list sizes rather than entries, then appends the base text. For example, row of 3
        // and datas null gives InCheckResponse{row=3, datas=null}BaseResponseEntity{...}.
        return "InCheckResponse{" +
                "row=" + (row == null ? "null" : row.size()) +
                ", datas=" + (datas == null ? "null" : datas.size()) +
                "}" + super.toString();
    }
}
