/*
 * Connects ToPiecesDeleteDataActivity's annotated fields to their views in the inflated layout and
 * sends taps on et_barcode to onBarcodeClick. The constructor finds each required view. unbind
 * clears both fields, detaches the listener and throws if it is called a second time.
 */
package com.braberio.comdelivery.inlib.topiece;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class ToPiecesDeleteDataActivity_ViewBinding implements Unbinder {
    private ToPiecesDeleteDataActivity target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View viewEtBarcode;

    @UiThread
    public ToPiecesDeleteDataActivity_ViewBinding(final ToPiecesDeleteDataActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.et_barcode, "field 'etBarcode' and method 'onBarcodeClick'");
        target.etBarcode = Utils.castView(view, R.id.et_barcode, "field 'etBarcode'", StdEditText.class);
        viewEtBarcode = view;
        // ButterKnife's debouncing listener drops rapid repeat taps, which would otherwise start a
        // deletion twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBarcodeClick(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ToPiecesDeleteDataActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etBarcode = null;
        target.recyclerView = null;

        viewEtBarcode.setOnClickListener(null);
        viewEtBarcode = null;
    }
}
