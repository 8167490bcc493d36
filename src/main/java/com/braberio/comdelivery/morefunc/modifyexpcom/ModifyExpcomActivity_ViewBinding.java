/*
 * Connects ModifyExpcomActivity's tvExpcom and etBarcode fields to their views, and sends clicks
 * on the barcode field to onBarcodeClick through a debouncing listener. The barcode view is kept
 * in its own field so that unbind can remove that listener after clearing the activity's
 * references.
 */
package com.braberio.comdelivery.morefunc.modifyexpcom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class ModifyExpcomActivity_ViewBinding implements Unbinder {
    private ModifyExpcomActivity target;

    private View barcodeView;

    @UiThread
    public ModifyExpcomActivity_ViewBinding(ModifyExpcomActivity target, View source) {
        this.target = target;

        View view;
        target.tvExpcom = Utils.findRequiredViewAsType(source, R.id.tv_expcom, "field 'tvExpcom'", TextView.class);
        // The barcode view is looked up once as a plain View and then cast. The same instance
        // fills etBarcode and also receives the click listener.
        view = Utils.findRequiredView(source, R.id.et_barcode, "field 'etBarcode' and method 'onBarcodeClick'");
        target.etBarcode = Utils.castView(view, R.id.et_barcode, "field 'etBarcode'", StdEditText.class);
        barcodeView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap does not submit the field twice.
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
        ModifyExpcomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvExpcom = null;
        target.etBarcode = null;

        // Removing the listener drops the reference to the activity that the anonymous listener
        // holds.
        barcodeView.setOnClickListener(null);
        barcodeView = null;
    }
}
