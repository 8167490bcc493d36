/*
 * Passes the activity's content root view, the text and 0 to TSnackbar.s, then calls z on the
 * returned object.
 */
package com.braberio.library.util;

import android.app.Activity;

import com.trycatch.mysnackbar.TSnackbar;

/**
 * SnackBar工具类
 */
public class SnackbarUtils {

    /**
     * 显示SnackBar
     *
     * @param activity 所在Activity
     * @param str      显示内容
     */
    public static void showSnackbar(Activity activity, String str) {
        TSnackbar snackbar = TSnackbar
                .s(activity.findViewById(android.R.id.content), str, 0);
        snackbar.z();
    }
}
