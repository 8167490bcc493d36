/*
 * A snapshot of the latitude and longitude from LocationTracker, taken when the object is built;
 * later fixes are not reflected.
 */
package com.braberio.comdelivery.network.exp.best;

import com.braberio.comdelivery.helper.LocationTracker;

/**
 * 百世接口的位置(location / xLocation), 取建对象时的定位
 */
public class BestExpLocation {
    private double latitude;
    private double longitude;

    public BestExpLocation() {
        this.latitude = LocationTracker.getInstance().getLatitude();
        this.longitude = LocationTracker.getInstance().getLongitude();
    }
}
