/*
 * Binds the destination label, the barcode field and the car sign field of
 * DiapatchCarSignScanActivity. It also attaches a text watcher to the barcode field that forwards
 * each text change to onBarcodeTextChange. The bound barcode view and the watcher are kept so
 * unbind can detach exactly that watcher. unbind may run once, and it clears all three fields.
 */
package com.braberio.comdelivery.outlib.giveout.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class DiapatchCarSignScanActivity_ViewBinding implements Unbinder {
    private DiapatchCarSignScanActivity target;

    /**
     * The barcode field and its watcher are held together so unbind removes the same watcher
     * instance it added.
     */
    private View view;
    private TextWatcher view2;

    @UiThread
    public DiapatchCarSignScanActivity_ViewBinding(final DiapatchCarSignScanActivity target, View source) {
        this.target = target;

        target.tvDestionation = Utils.findRequiredViewAsType(source, R.id.tv_destionation, "field 'tvDestionation'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.et_barcode, "field 'etBarcode' and method 'onBarcodeTextChange'");
        target.etBarcode = Utils.castView(view, R.id.et_barcode, "field 'etBarcode'", StdEditText.class);
        this.view = view;
        // Only onTextChanged is forwarded; the other two callbacks are empty, so the activity sees
        // start, before and count for each change.
        view2 = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onBarcodeTextChange(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view).addTextChangedListener(view2);
        target.etCarSign = Utils.findRequiredViewAsType(source, R.id.et_car_sign, "field 'etCarSign'", StdEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiapatchCarSignScanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDestionation = null;
        target.etBarcode = null;
        target.etCarSign = null;

        ((TextView) view).removeTextChangedListener(view2);
        view2 = null;
        view = null;
    }
}
