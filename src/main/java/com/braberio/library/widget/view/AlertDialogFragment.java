/*
 * A confirm dialog fragment whose texts are kept in its arguments Bundle: the setters write them
 * through args(), and onCreateDialog reads them back. The callback and the dismiss listener are
 * plain fields instead. onCreateDialog builds an AppCompat AlertDialog whose positive button sends
 * true through notifyResult; unless cancel is hidden, a negative button sends false the same way.
 * Text setters take effect the next time the dialog is built, so they belong before show.
 * onDismiss passes the event to the optional listener after the framework has handled it.
 */
package com.braberio.library.widget.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;

/**
 * 通用确认对话框
 * <p>
 * 文字(标题、内容、按钮、是否隐藏取消)保存在 arguments 中，页面重建后仍能恢复；
 * 回调与关闭监听只保存在内存里，重建后为空，此时点击按钮只关闭对话框。
 * 确认按钮回调 {@link Callback#onResult(boolean)} 传 true，取消按钮传 false；
 * 返回键或点击外部关闭时不回调，只通知关闭监听。
 */
public class AlertDialogFragment extends AppCompatDialogFragment {
    /**
     * Keys into the arguments Bundle, shared by the setters and onCreateDialog; each must stay
     * distinct, or one text would overwrite another.
     */
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CONFIRM = "confirm_text";
    private static final String ARG_CANCEL = "cancel_text";
    private static final String ARG_HIDE_CANCEL = "hide_cancel";

    private Callback callback;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * The message is the only text set here; title, button texts and the hide flag are added later
     * through the setters, into the same Bundle.
     */
    public static AlertDialogFragment newInstance(String message) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 按钮结果回调，null 表示不回调
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 标题，不设置时无标题
     */
    public void setTitleText(String title) {
        args().putString(ARG_TITLE, title);
    }

    /**
     * 确认按钮文字，默认"确定"
     */
    public void setConfirmText(String text) {
        args().putString(ARG_CONFIRM, text);
    }

    /**
     * 取消按钮文字，默认"取消"
     */
    public void setCancelText(String text) {
        args().putString(ARG_CANCEL, text);
    }

    /**
     * true 时只显示确认按钮
     */
    public void setHideCancel(boolean hideCancel) {
        args().putBoolean(ARG_HIDE_CANCEL, hideCancel);
    }

    /**
     * 对话框关闭时通知(按钮、返回键、点击外部均会关闭)
     */
    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = args();
        // The builder takes the host activity as its context, so the dialog uses that activity's
        // theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(args.getString(ARG_MESSAGE));

        String title = args.getString(ARG_TITLE);
        // A null or empty title leaves the dialog without a title area.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        // textOr turns null or "" into the default, so setConfirmText("") still shows "确定".
        builder.setPositiveButton(textOr(args.getString(ARG_CONFIRM), "确定"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyResult(true);
                    }
                });

        // If the key was never set, the default is false, so the cancel button is shown.
        if (!args.getBoolean(ARG_HIDE_CANCEL, false)) {
            builder.setNegativeButton(textOr(args.getString(ARG_CANCEL), "取消"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            notifyResult(false);
                        }
                    });
        }
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, so the fragment's own dismiss handling ends before the listener is
        // called.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    private void notifyResult(boolean confirmed) {
        if (callback != null) {
            callback.onResult(confirmed);
        }
    }

    /**
     * 修改已有的 arguments，而不是重新 setArguments：已添加的 fragment 不允许替换 arguments
     */
    private Bundle args() {
        // Creating the Bundle on demand lets a fragment made with plain new AlertDialogFragment()
        // still accept the setters and have onCreateDialog read them.
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        return args;
    }

    /**
     * Example: textOr(null, "取消") and textOr("", "取消") both return "取消", while textOr("No", "取消")
     * returns "No".
     */
    private static String textOr(String text, String defaultText) {
        return TextUtils.isEmpty(text) ? defaultText : text;
    }

    /**
     * 对话框结果回调
     */
    public interface Callback {
        /**
         * @param confirmed true=点击确认按钮, false=点击取消按钮
         */
        void onResult(boolean confirmed);
    }
}
