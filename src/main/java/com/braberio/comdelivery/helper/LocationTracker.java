/*
 * Lazily created, process-wide holder of the system LocationManager and of a longitude and
 * latitude pair, both starting at 0.
 */
package com.braberio.comdelivery.helper;

import android.content.Context;
import android.location.LocationManager;

import com.braberio.library.app.BaseApplication;

/**
 * 定位管理类
 */

public class LocationTracker {
    private static LocationTracker instance;

    private LocationManager locationManager;

    private double longitude = 0;
    private double latitude = 0;

    private LocationTracker() {
        locationManager = (LocationManager) BaseApplication.getInstance()
            .getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationTracker getInstance() {
        // The lock is taken on every call, not just the first, so concurrent first calls still
        // create one instance.
        synchronized (LocationTracker.class) {
            if (instance == null) {
                instance = new LocationTracker();
            }
        }

        return instance;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
