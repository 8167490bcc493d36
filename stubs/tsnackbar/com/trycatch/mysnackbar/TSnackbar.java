/*
 * Stand-in for TSnackbar (com.trycatch.mysnackbar), a snackbar shown at the top: served by no registry we
 * reach. Written from this project's callers; the names are the ones they call (s = make, z = show).
 */
package com.trycatch.mysnackbar;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 顶部提示条: 在给定 View 所在的 FrameLayout (一般是 android.R.id.content) 顶部显示一行文字, 到时后移除.
 */
public class TSnackbar {
    /** 一直显示 */
    private static final int LENGTH_INDEFINITE = -2;
    /** 短时显示 (1.5 秒) */
    private static final int LENGTH_SHORT = -1;
    /** 长时显示 (2.75 秒) */
    private static final int LENGTH_LONG = 0;

    private static final int SHORT_DURATION_MS = 1500;
    private static final int LONG_DURATION_MS = 2750;

    private final ViewGroup parent;
    private final TextView textView;
    private final int duration;

    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        textView = new TextView(parent.getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xFF323232);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                parent.getResources().getDisplayMetrics());
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        textView.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 建立提示条 (make).
     *
     * @param view     用来找到显示位置的 View
     * @param text     文字
     * @param duration LENGTH_SHORT/LENGTH_LONG/LENGTH_INDEFINITE, 或正数的毫秒数
     */
    public static TSnackbar s(View view, CharSequence text, int duration) {
        ViewGroup parent = findParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view.");
        }
        return new TSnackbar(parent, text, duration);
    }

    /** 显示 (show) */
    public void z() {
        if (textView.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            // The bar appears and leaves at once here, with no slide animation, unlike TSnackbar,
            // which slides in and out at the top.
            parent.addView(textView, params);
        }
        textView.removeCallbacks(dismissRunnable);
        if (duration != LENGTH_INDEFINITE) {
            int shownMs = duration == LENGTH_SHORT ? SHORT_DURATION_MS
                    : duration == LENGTH_LONG ? LONG_DURATION_MS : duration;
            textView.postDelayed(dismissRunnable, shownMs);
        }
    }

    private void dismiss() {
        if (textView.getParent() == parent) {
            parent.removeView(textView);
        }
    }

    /**
     * 自 view 起向上找第一个 FrameLayout; 找不到时用最外层的 ViewGroup.
     */
    private static ViewGroup findParent(View view) {
        ViewGroup fallback = null;
        View current = view;
        while (current != null) {
            // This stub stops at the first FrameLayout above the view, even one nested inside the
            // content view. Snackbar, which TSnackbar follows, keeps climbing to
            // android.R.id.content or a CoordinatorLayout.
            if (current instanceof FrameLayout) {
                return (ViewGroup) current;
            }
            if (current instanceof ViewGroup) {
                fallback = (ViewGroup) current;
            }
            ViewParent viewParent = current.getParent();
            current = viewParent instanceof View ? (View) viewParent : null;
        }
        return fallback;
    }
}
