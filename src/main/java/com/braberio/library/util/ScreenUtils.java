/*
 * Holds screen helpers. keepScreenOn sets or clears FLAG_KEEP_SCREEN_ON on the activity's window.
 * getScreenHeight reads heightPixels from the context's resource metrics. getScreenSize reads the
 * default display's metrics through WindowManager, divides the pixel sizes by density into whole
 * dp, and passes those to BitmapUtils.dpToPx to get the returned Point.
 */
package com.braberio.library.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * 设置屏幕常亮
     */
    public static void keepScreenOn(Activity activity, boolean on) {
        if (on) {
            // The flag applies only while this window is visible and is kept until cleared.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 获取屏幕高度(px)
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕的宽高
     *
     * @param context 上下文
     * @return point.x=宽度=屏幕宽度; point.y=高度=屏幕高度; 出错时未算出的值为0
     */
    public static Point getScreenSize(Context context) {
        int absoluteWidth = 0;
        int absoluteHeight = 0;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;   //屏幕宽度
            int screenHeight = metrics.heightPixels;  //屏幕高度
            float density = metrics.density;       //屏幕密度（0.75 / 1.0 / 1.5）

            // 屏幕宽度算法:屏幕宽度（像素）/屏幕密度
            // 屏幕宽度算法:屏幕宽度（像素）/屏幕像素比
            // 比如 分辨率为1280*720 , 1280/1.8 --> 711dip
            // 比如 分辨率为1280*720 , 1280/2.2 --> 581dip
            int width = (int) (screenWidth / density);  //屏幕宽度(dip)
            // The cast truncates; example: 1080 px at density 2.75 is 392.7, giving 392 dp, so
            // dpToPx works from the truncated figure rather than from the raw pixel count.
            int height = (int) (screenHeight / density);//屏幕高度(dip)

            // If the height conversion throws, the width already stored here is still returned.
            absoluteWidth = BitmapUtils.dpToPx(context, width);
            absoluteHeight = BitmapUtils.dpToPx(context, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Point(absoluteWidth, absoluteHeight);
    }
}
