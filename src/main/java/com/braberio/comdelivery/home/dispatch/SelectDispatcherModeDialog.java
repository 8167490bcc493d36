/*
 * Shows a bottom sheet with three buttons, each reporting one DispatcherMode (NORMAL,
 * STATION_DIRECT or TOWN_DIRECT) to the registered ModeListener and then dismissing the sheet.
 * initView makes the sheet non-cancelable, so back presses and outside taps don't close it and the
 * user has to pick a mode. Without a listener the buttons only dismiss.
 */
package com.braberio.comdelivery.home.dispatch;

import android.support.v7.widget.AppCompatButton;
import android.view.View;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.widget.BaseBottomSheetDialog;

/**
 * 选择派件模式
 */

public class SelectDispatcherModeDialog extends BaseBottomSheetDialog {
    private ModeListener listener;

    @java.lang.Override
    protected int getLayoutId() {
        return R.layout.view_dialog_select_dispatch_mode_bottom;
    }

    @java.lang.Override
    protected void initView(View rootView) {
        AppCompatButton btnNormal = rootView.findViewById(R.id.btnNormal);
        AppCompatButton btnStation = rootView.findViewById(R.id.btnStation);
        AppCompatButton btnTown = rootView.findViewById(R.id.btnTown);

        this.setCancelable(false);

        btnNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener is called before dismiss, so it receives the mode while the
                    // sheet is still showing.
                    listener.onModeSelected(DispatcherMode.NORMAL);
                }

                dismiss();
            }
        });

        btnStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onModeSelected(DispatcherMode.STATION_DIRECT);
                }

                dismiss();
            }
        });

        btnTown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onModeSelected(DispatcherMode.TOWN_DIRECT);
                }

                dismiss();
            }
        });
    }

    /**
     * Returns this so the dialog can be created, given a listener and shown in one chained
     * expression.
     */
    public SelectDispatcherModeDialog setListener(ModeListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ModeListener {
        void onModeSelected(DispatcherMode mode);
    }
}
