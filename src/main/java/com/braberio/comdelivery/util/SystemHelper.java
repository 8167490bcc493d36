/*
 * Sends device location fixes from the GPS and network providers to one listener, held by a lazily
 * created singleton. setLocationListener stores the listener, passes on each enabled provider's
 * last known fix, and asks that provider for updates. stopLocation clears the listener and cancels
 * those updates. Both providers report into the same systemListener, so fixes from GPS and network
 * interleave with no ranking.
 */
package com.braberio.comdelivery.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.braberio.library.app.BaseApplication;
import com.braberio.library.util.Logger;

/**
 * 系统定位: 向 GPS 和网络定位请求位置更新, 每次定位交给设置的监听器
 */
public class SystemHelper {

    public interface LocationListener {
        void onLocation(double latitude, double longitude);
    }

    private static SystemHelper instance;

    /**
     * Only the latest listener receives fixes, since each call to setLocationListener replaces the
     * one before.
     */
    private LocationListener locationListener;

    /**
     * The single system callback for both providers; only onLocationChanged acts, and provider
     * status changes are ignored.
     */
    private final android.location.LocationListener systemListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            notifyLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private SystemHelper() {
    }

    /**
     * Synchronised, so threads racing on the first call still share one instance.
     */
    public static synchronized SystemHelper getInstance() {
        if (instance == null) {
            instance = new SystemHelper();
        }
        return instance;
    }

    private LocationManager getLocationManager() {
        return (LocationManager) BaseApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
    }

    private void notifyLocation(Location location) {
        // Read once into a local, so a stopLocation that clears the field between the check and
        // the call cannot cause a NullPointerException.
        LocationListener listener = locationListener;
        if (location != null && listener != null) {
            listener.onLocation(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * 设置监听器并开始定位; 已知的最后位置先交给监听器. 没有定位权限时只记录日志
     */
    public void setLocationListener(LocationListener listener) {
        // The listener is stored before any provider is checked, so a later fix is delivered even
        // if this call registers nothing.
        locationListener = listener;
        LocationManager lm = getLocationManager();
        if (lm == null) {
            return;
        }
        // GPS is tried before network, so when both have a last fix the listener gets the GPS one
        // first.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (lm.isProviderEnabled(provider)) {
                    notifyLocation(lm.getLastKnownLocation(provider));
                    // Requests a fix at most every 60 s and after a move of at least 10 m. Updates
                    // arrive on the main looper, so listeners run on the UI thread.
                    lm.requestLocationUpdates(provider, 60 * 1000, 10, systemListener, Looper.getMainLooper());
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Logger.info("location " + provider + ":" + e.getMessage());
            }
        }
    }

    public void stopLocation() {
        // Clears the listener first, so a fix already queued for delivery is dropped in
        // notifyLocation.
        locationListener = null;
        LocationManager lm = getLocationManager();
        if (lm != null) {
            lm.removeUpdates(systemListener);
        }
    }
}
