/*
 * Adds a list of ExpComDeviceInfo entries to the BaseResponse fields. @Keep stops a code shrinker
 * from removing or renaming the class.
 */
package com.braberio.comdelivery.network.response;

import android.support.annotation.Keep;

import com.braberio.comdelivery.network.entity.ExpComDeviceInfo;

import java.util.List;

@Keep
public class GetMarkingResponse
        extends BaseResponse
{
    private List<ExpComDeviceInfo>  row;

    public List<ExpComDeviceInfo> getRow()
    {
        return this.row;
    }

    public void setRow(List<ExpComDeviceInfo> row){
        this.row = row;
    }
}
