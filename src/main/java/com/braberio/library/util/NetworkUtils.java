/*
 * Reports whether the active network is connected. It returns false when there is no
 * ConnectivityManager or no active network.
 */
package com.braberio.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public final class NetworkUtils {

    /**
     * 检查网络状态
     *
     * @param context 上下文
     * @return 网络是否连接
     */
    public static boolean isNetworkConnected(final Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Null when the device has no default network, handled by the check below.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
