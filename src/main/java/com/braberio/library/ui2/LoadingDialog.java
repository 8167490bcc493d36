/*
 * Keeps at most one progress dialog on screen through static state shared by all callers, moving
 * show and dismiss onto the main thread via a Handler. A second show while one is up only updates
 * its title and message. dismiss cancels and drops the dialog, so the next show builds a new one.
 */
package com.braberio.library.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.braberio.library.util2.ToastUtils;

/**
 * 加载对话框
 */
public class LoadingDialog {
    /**
     * True from just before dialog.show() until dismiss or a failed show; decides whether
     * showDialog builds a new dialog or reuses the current one.
     */
    private static boolean showing;
    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static ProgressDialog dialog;

    /**
     * 在主线程中隐藏正在加载对话框
     */
    public static void dismissOnMainThread() {
        if (isMainThread()) {
            dismiss();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }

    /**
     * 隐藏正在加载对话框
     */
    public static void dismiss() {
        if (null != dialog) {
            dialog.cancel();
            dialog = null;
            showing = false;
        }
    }

    /**
     * 判断是否主线程
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 显示正在加载对话框
     *
     * @param context-上下文
     * @param msg-消息内容
     */
    public static void show(@NonNull Activity context, @NonNull String msg) {
        // Passes no title, so the default title is used.
        showOnMainThread(context, null, msg);
    }

    /**
     * 主线程中显示正在加载对话框
     *
     * @param context-上下文
     * @param title-标题
     * @param msg-消息内容
     */
    public static void showOnMainThread(@NonNull Activity context, @Nullable String title, @NonNull String msg) {
        if (isMainThread()) {
            showDialog(context, title, msg);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // By the time this runs the activity may be finishing, which showDialog checks
                    // first.
                    showDialog(context, title, msg);
                }
            });
        }
    }

    /**
     * 显示正在加载对话框
     *
     * @param context-上下文
     * @param title-标题
     * @param msg-消息内容
     */
    public static void showDialog(@NonNull Activity context, @Nullable String title, @NonNull String msg) {
        // A finishing activity cannot host the dialog, so the message is shown as a toast instead.
        if (context.isFinishing()) {
            ToastUtils.show2(msg);
            return;
        }

        // A new dialog is built only when none is showing, so a later caller's activity is ignored
        // while one is up.
        if (!showing) {
            dialog = new ProgressDialog(context, 0);
            dialog.setCancelable(false);
        }

        String dialogTitle = "提示";
        if (!TextUtils.isEmpty(title)) {
            dialogTitle = title;
        }

        dialog.setTitle(dialogTitle);
        dialog.setMessage(msg);

        // A dialog already showing just keeps the new title and message.
        if (showing) {
            return;
        } else {
            showing = true;
        }

        try {
            dialog.show();
        } catch (Exception ex) {
            // A failed show resets the flag, so the next call builds a new dialog.
            showing = false;
            ex.printStackTrace();
        }
    }
}
