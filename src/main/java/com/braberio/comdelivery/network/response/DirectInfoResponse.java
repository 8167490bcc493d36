/*
 * Adds a list of StationData entries, named station_data, to the BaseResponse fields; the list is
 * null until set.
 */
package com.braberio.comdelivery.network.response;

import com.braberio.comdelivery.network.entity.StationData;

import java.util.List;

public class DirectInfoResponse extends BaseResponse {

    private List<StationData> station_data;

    public List<StationData> getStation_data() {
        return station_data;
    }

    public void setStation_data(List<StationData> station_data) {
        this.station_data = station_data;
    }

}
