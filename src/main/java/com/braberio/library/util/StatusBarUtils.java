/*
 * Colors the status bar of an activity's window from a color resource. From API 23 it also picks
 * dark or light status-bar icons according to the brightness that isLightColor computes for that
 * color.
 */
package com.braberio.library.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * 设置状态栏颜色(Android 5.0 起生效，之前的系统不变)。
     * Android 6.0 起按颜色深浅切换状态栏图标：浅色背景用深色图标，深色背景用浅色图标。
     *
     * @param colorRes 颜色资源 id，例如 R.color.white
     */
    public static void setColor(Activity activity, @ColorRes int colorRes) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int color = ContextCompat.getColor(activity, colorRes);
        Window window = activity.getWindow();
        // Translucent status has to be cleared and system-bar background drawing enabled;
        // otherwise setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // Starts from the current flags so other system UI bits stay as they are; only the
            // light-status-bar bit changes.
            int flags = decorView.getSystemUiVisibility();
            if (isLightColor(color)) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * 同 {@link #setColor(Activity, int)}
     */
    public static void setStatusBarColor(Activity activity, @ColorRes int colorRes) {
        setColor(activity, colorRes);
    }

    /**
     * 按 ITU-R BT.601 亮度判断是否浅色，例如白色为浅色、#3F51B5 为深色
     */
    private static boolean isLightColor(int color) {
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        // The weighted sum runs from 0 to 255 and values of 186 or more count as light: white
        // gives 255, and #3F51B5 gives 0.299*63 + 0.587*81 + 0.114*181 ≈ 87.0, so it is dark.
        return luminance >= 186;
    }
}
