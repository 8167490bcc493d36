/*
 * Keeps row as a raw Gson JsonObject tree, so callers read its members by key; it is null until
 * set.
 */
package com.braberio.comdelivery.network.response;

import com.google.gson.JsonObject;

public class MonthDispatchResponse extends BaseResponse {
    private JsonObject row;

    public JsonObject getRow() {
        return row;
    }

    public void setRow(JsonObject row) {
        this.row = row;
    }
}
