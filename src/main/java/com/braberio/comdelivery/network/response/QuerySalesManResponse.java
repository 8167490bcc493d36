/*
 * Adds a single QuerySalesManData object as row, not a list as in GetSalesManResponse. @Keep stops
 * a code shrinker from removing or renaming the class.
 */
package com.braberio.comdelivery.network.response;

import android.support.annotation.Keep;

import com.braberio.comdelivery.network.entity.QuerySalesManData;

@Keep
public class QuerySalesManResponse
        extends BaseResponse
{
    private QuerySalesManData row;

    public QuerySalesManData getRow()
    {
        return this.row;
    }

    public void setRow(QuerySalesManData row){
        this.row = row;
    }
}
