/*
 * Binds the single car sign field of CarSignScanBackActivity and attaches a click listener to it
 * that calls onBarcodeClick. The bound view is kept so that unbind can detach that listener as
 * well as clear the field.
 */
package com.braberio.comdelivery.outlib.giveout.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class CarSignScanBackActivity_ViewBinding implements Unbinder {
    private CarSignScanBackActivity target;

    private View view;

    @UiThread
    public CarSignScanBackActivity_ViewBinding(final CarSignScanBackActivity target, View source) {
        this.target = target;

        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        View view = Utils.findRequiredView(source, R.id.et_car_sign_code, "field 'etCarSignCode' and method 'onBarcodeClick'");
        target.etCarSignCode = Utils.castView(view, R.id.et_car_sign_code, "field 'etCarSignCode'", StdEditText.class);
        // Kept only so unbind can remove the listener from the same view.
        this.view = view;
        // ButterKnife's debouncing listener ignores repeated clicks delivered before the first one
        // has been processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBarcodeClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CarSignScanBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etCarSignCode = null;

        // The listener is removed before the reference is dropped so the view no longer calls into
        // a cleared activity.
        view.setOnClickListener(null);
        view = null;
    }
}
