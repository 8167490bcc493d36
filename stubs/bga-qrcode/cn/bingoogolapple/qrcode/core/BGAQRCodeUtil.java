/*
 * Stand-in for BGA QRCode's BGAQRCodeUtil (cn.bingoogolapple.qrcode.core), written from this project's callers:
 * the registry serves only a release that lacks the members they use.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

public final class BGAQRCodeUtil {
    private static final String TAG = "BGAQRCode";

    private BGAQRCodeUtil() {
    }

    /**
     * 是否输出调试日志: 由日志级别决定 (adb shell setprop log.tag.BGAQRCode DEBUG).
     */
    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    /** 调试日志, 只在 isDebug() 时输出. */
    public static void d(String msg) {
        if (isDebug()) {
            Log.d(TAG, msg);
        }
    }

    /** 屏幕高大于宽即为竖屏. */
    public static boolean isPortrait(Context context) {
        Point screenResolution = getScreenResolution(context);
        return screenResolution.y > screenResolution.x;
    }

    /** 屏幕分辨率 (当前方向下的宽和高, 单位 px). */
    @SuppressWarnings("deprecation")
    public static Point getScreenResolution(Context context) {
        Point screenResolution = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            display.getSize(screenResolution);
        }
        if (screenResolution.x <= 0 || screenResolution.y <= 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenResolution.set(metrics.widthPixels, metrics.heightPixels);
        }
        return screenResolution;
    }

    static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
