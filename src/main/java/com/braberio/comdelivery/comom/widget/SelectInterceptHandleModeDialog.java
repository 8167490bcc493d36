/*
 * Bottom sheet offering three ways to handle an intercept. initView wires the three rows of the
 * layout to handlers that send the fixed modes 1, 0 and 2. Each handler reports its mode to an
 * optional listener and then dismisses.
 */
package com.braberio.comdelivery.comom.widget;

import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.view.ViewGroup;

import com.braberio.comdelivery.R;

public class SelectInterceptHandleModeDialog extends BaseBottomSheetDialog {

    public interface OnModeSelectedListener {
        void onModeSelected(int mode);
    }

    /**
     * May stay null, in which case the handlers only dismiss.
     */
    private OnModeSelectedListener listener;

    // mode 1: intercept succeeded
    private void onSuccessClicked(View view) {
        if (listener != null) {
            listener.onModeSelected(1);
        }
        dismiss();
    }

    // mode 0: neglect the intercept
    private void onNeglectClicked(View view) {
        if (listener != null) {
            listener.onModeSelected(0);
        }
        dismiss();
    }

    // mode 2: cancel the intercept
    private void onCancelClicked(View view) {
        if (listener != null) {
            listener.onModeSelected(2);
        }
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_intercept_select;
    }

    @Override
    protected void initView(View contentView) {
        // Each row is cast to LinearLayoutCompat, so the layout must declare these ids with that
        // type or the cast fails.
        ViewGroup itemInterceptSuccess = (LinearLayoutCompat) contentView.findViewById(R.id.item_intercept_success);
        ViewGroup itemInterceptNeglect = (LinearLayoutCompat) contentView.findViewById(R.id.item_intercept_neglect);
        ViewGroup itemInterceptCancel = (LinearLayoutCompat) contentView.findViewById(R.id.item_intercept_cancel);

        itemInterceptSuccess.setOnClickListener(view -> onSuccessClicked(view));
        itemInterceptNeglect.setOnClickListener(view -> onNeglectClicked(view));
        itemInterceptCancel.setOnClickListener(view -> onCancelClicked(view));
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the dialog.
     */
    public SelectInterceptHandleModeDialog setOnModeSelectedListener(OnModeSelectedListener listener) {
        this.listener = listener;
        return this;
    }

}
