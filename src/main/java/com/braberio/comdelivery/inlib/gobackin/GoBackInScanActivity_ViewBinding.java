/*
 * Wires GoBackInScanActivity's views in the ButterKnife pattern: the constructor looks up the
 * barcode field and the go-back-reason text view in the source view, stores them on the activity,
 * and routes their clicks to onBarcodeClick and onGoBackReasonClick through debouncing listeners.
 * unbind reverses this and may run only once per binding, because the first call clears the target
 * reference and a second call throws IllegalStateException.
 */
package com.braberio.comdelivery.inlib.gobackin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class GoBackInScanActivity_ViewBinding implements Unbinder {
    private GoBackInScanActivity target;
    private View viewEtBarcode;
    private View viewTvGoBackReason;

    @UiThread
    public GoBackInScanActivity_ViewBinding(final GoBackInScanActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and castView throws if the
        // view is not a StdEditText, so layout ids and field types must match.
        view = Utils.findRequiredView(source, R.id.et_barcode, "field 'etBarcode' and method 'onBarcodeClick'");
        target.etBarcode = Utils.castView(view, R.id.et_barcode, "field 'etBarcode'", StdEditText.class);
        viewEtBarcode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBarcodeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go_back_reason, "field 'tvGoBackReason' and method 'onGoBackReasonClick'");
        target.tvGoBackReason = Utils.castView(view, R.id.tv_go_back_reason, "field 'tvGoBackReason'", TextView.class);
        viewTvGoBackReason = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoBackReasonClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoBackInScanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etBarcode = null;
        target.tvGoBackReason = null;

        // Listeners are cleared from the kept view references so the views stop holding the
        // anonymous listeners, which capture the activity.
        viewEtBarcode.setOnClickListener(null);
        viewEtBarcode = null;
        viewTvGoBackReason.setOnClickListener(null);
        viewTvGoBackReason = null;
    }
}
