/*
 * Adds a list of PipeLineEntity entries, named data, to the fields of NewBaseResponse rather than
 * BaseResponse; it is null until set.
 */
package com.braberio.comdelivery.network.response;

import com.braberio.comdelivery.network.entity.PipeLineEntity;

import java.util.List;

public class QueryAutoLineResponse extends NewBaseResponse {
    private List<PipeLineEntity> data;

    public List<PipeLineEntity> getData() {
        return data;
    }

    public void setData(List<PipeLineEntity> data) {
        this.data = data;
    }
}
