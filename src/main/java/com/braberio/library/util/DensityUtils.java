package com.braberio.library.util;

import android.content.Context;

/**
 * 屏幕密度换算工具类
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /**
     * dp 转 px，四舍五入到整数像素
     *
     * @param context 上下文
     * @param dpValue dp 值
     * @return px 值，例如密度 3.0 时 8dp 为 24px
     */
    public static int dpToPx(Context context, float dpValue) {
        final float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * 同 {@link #dpToPx(Context, float)}
     */
    public static int dp2px(Context context, float dpValue) {
        return dpToPx(context, dpValue);
    }
}
