/*
 * Reacts to Wi-Fi and connectivity broadcasts that GpService registers it for at runtime. It logs
 * Wi-Fi state changes and shows a toast whenever a network is reported as not connected or not
 * available. The three action checks are separate if statements, so each one is tested for every
 * intent, though an intent carries only one action. networkTypeName turns a ConnectivityManager
 * type into the label used in the toast.
 */
package com.braberio.comdelivery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.braberio.library.util.Logger;
import com.braberio.library.util2.ToastUtils;

public class NetWorkReceiver extends BroadcastReceiver {

    /**
     * Only TYPE_MOBILE and TYPE_WIFI get a label; any other type, such as TYPE_ETHERNET, yields an
     * empty string, so its disconnect toast reads just "断开".
     */
    private String networkTypeName(int type) {
        return type == ConnectivityManager.TYPE_MOBILE
                ? "3G网络数据"
                : type == ConnectivityManager.TYPE_WIFI
                ? "WIFI网络" : "";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // Falls back to 0 when the extra is absent, and 0 is also
            // WifiManager.WIFI_STATE_DISABLING, so a missing extra logs the same value as that
            // state.
            int wifiState = intent.getIntExtra(
                    WifiManager.EXTRA_WIFI_STATE, 0);
            Logger.info("wifiState:" + wifiState);

        }
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            Parcelable parcelableExtra = intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                NetworkInfo.State state = networkInfo.getState();
                // Only CONNECTED counts; CONNECTING, DISCONNECTING and every other state lead to
                // the not-connected toast.
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                Logger.info("isConnected:" + isConnected);
                if (!isConnected) {
                    ToastUtils.show2("网络未连接,请设置wifi或移动网络!");
                }
            }
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (null != networkInfo) {
                NetworkInfo.State state = networkInfo.getState();
                String name;
                // A network must be both CONNECTED and available to count as up; anything else,
                // including CONNECTING, falls to the else branch and shows the disconnect toast
                // with its type label.
                if (NetworkInfo.State.CONNECTED == state && networkInfo.isAvailable()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        name = networkTypeName(networkInfo.getType()) + "连上";
                    }
                } else {
                    name = networkTypeName(networkInfo.getType()) + "断开";
                    ToastUtils.show2(networkTypeName(networkInfo.getType()) + "断开");
                }
            }
        }
    }
}
