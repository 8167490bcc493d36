/*
 * Base for centered, non-cancelable dialog fragments whose content a subclass builds in
 * createContentView. onCreateView removes the title and makes the window background transparent.
 * onStart sizes the window to 80% of the screen width with wrapping height. After
 * onActivityCreated the Dialog's own dismiss and cancel listeners are cleared, and dismissListener
 * is called from the fragment's onDismiss instead. show() sets DialogFragment's shown flags by
 * reflection and then adds the fragment in a transaction that tolerates saved state.
 */
package com.braberio.comdelivery.comom.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

public abstract class BaseDialogFragment extends AppCompatDialogFragment {
    /**
     * Called from onDismiss after the superclass has handled the dismissal; null means nobody is
     * told.
     */
    private DialogInterface.OnDismissListener dismissListener = null;

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before content is added to the window. Any
        // exception here, such as getDialog() returning null when the fragment is not shown as a
        // dialog, is printed and ignored.
        try {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setCancelable(false);
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // DialogFragment's onActivityCreated registers the fragment as the Dialog's dismiss and
        // cancel listener; clearing both right after means closing the Dialog itself no longer
        // calls back into this fragment.
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null) {
            try {
                getDialog().setOnDismissListener(null);
                getDialog().setOnCancelListener(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, once the dialog window exists, so the size is applied again after
        // the fragment returns from the background.
        applyDialogLayout();
    }

    /**
     * 设置弹窗样式
     */
    void applyDialogLayout() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // 这里调整 dialog的尺寸等
            DisplayMetrics dm = new DisplayMetrics();
            // requireActivity throws IllegalStateException if the fragment is not attached.
            FragmentActivity activity = requireActivity();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER;
                window.setAttributes(params);
                // 设置宽度为屏宽的80%，高度自适应
                window.setLayout((int) (dm.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Used only as the log tag for reflection failures in show.
     */
    private static final String TAG = "InputSignerDialog";

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // mDismissed / mShownByMe are private fields of DialogFragment itself. A lookup or access
        // failure is only logged, and the fragment is still added.
        try {
            Class c = DialogFragment.class;
            Field field = c.getDeclaredField("mDismissed");
            field.setAccessible(true);
            field.set(this, false);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, e.toString());
        } catch (IllegalAccessException e) {
            Log.e(TAG, e.toString());
        }
        try {
            Class c = DialogFragment.class;
            Field field = c.getDeclaredField("mShownByMe");
            field.setAccessible(true);
            field.set(this, true);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, e.toString());
        } catch (IllegalAccessException e) {
            Log.e(TAG, e.toString());
        }
        // commitAllowingStateLoss does not throw after the host has saved its state, but an add
        // committed then can be lost when that state is restored.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
