/*
 * Shows toasts on the application context, with one tracked toast that replacing calls cancel and
 * recreate, plus a delayed hide that can cut the new toast short. showReplacing and
 * showReplacingQuick also play a scan sound first. showShort and showLong create untracked toasts
 * that are never replaced.
 */
package com.braberio.library.util2;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.braberio.library.app.BaseApplication;
import com.braberio.library.sound.SoundManager;

public final class ToastUtils {
    private static Toast currentToast = null;

    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cancels whichever toast is tracked when it runs, so only the hide for the latest replacement
     * matters; exceptions from cancel are swallowed.
     */
    private static Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (null != currentToast) {
                    currentToast.cancel();
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * 替换应用中的短提示
     *
     * @param msg
     */
    public static void showReplacing(String msg) {
        SoundManager.getInstance().playScanAbnormal();
        // First tracked toast: no hide is scheduled, so it stays for the full short duration.
        if (null == currentToast) {
            currentToast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        } else {
            currentToast.cancel();
            currentToast = null;
            System.gc();

            currentToast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT);
            // Dropping the pending hide first keeps an older delay from cancelling this new toast
            // early; this one is hidden after 2000 ms.
            mainHandler.removeCallbacks(hideRunnable);
            mainHandler.postDelayed(hideRunnable, 2000);
        }
        currentToast.show();
    }

    /**
     * 显示短提示
     *
     * @param msg
     */
    public static void showShort(String msg) {
        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 替换应用中的短提示
     *
     * @param msg
     */
    public static void showReplacingQuick(String msg) {
        SoundManager.getInstance().playScanNormal();
        if (null == currentToast) {
            currentToast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        } else {
            currentToast.cancel();
            currentToast = null;
            System.gc();

            currentToast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT);

            mainHandler.removeCallbacks(hideRunnable);
            mainHandler.postDelayed(hideRunnable, 1500);
        }
        currentToast.show();
    }

    /** 提示信息 */
    public static void show(String msg) {
        // Routes through show2, so it replaces the tracked toast with a 1500 ms hide and plays no
        // sound.
        show2(msg);
    }

    public static void showMessage(String msg) {
        showShort(msg);
    }

    /** 警告与错误：播放异常提示音并替换当前提示 */
    public static void showWarning(String msg) {
        showReplacing(msg);
    }

    public static void showError(String msg) {
        showReplacing(msg);
    }

    public static void show2(String msg) {
        showWithDuration(msg, 1500);
    }

    /**
     * duration only takes effect when a toast was already tracked: showWithDuration("a", 3000) on
     * a later call hides after 3000 ms, but on the very first call the toast runs its normal short
     * length.
     */
    public static void showWithDuration(String msg, int duration) {
        if (null == currentToast) {
            currentToast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        } else {
            currentToast.cancel();
            currentToast = null;
            System.gc();

            currentToast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT);

            mainHandler.removeCallbacks(hideRunnable);
            mainHandler.postDelayed(hideRunnable, duration);
        }
        currentToast.show();
    }

    /**
     * 显示长提示
     *
     * @param msg
     */
    public static void showLong(String msg) {
        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
    }
}
