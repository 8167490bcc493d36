/*
 * Binds and unbinds QrScanBarcodeActivity's spotView: the constructor sets it from the source view
 * and unbind clears it.
 */
package com.braberio.comdelivery.comom.biz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.qrscan.BarcodeSpotView;

public class QrScanBarcodeActivity_ViewBinding implements Unbinder {
    private QrScanBarcodeActivity target;

    @UiThread
    public QrScanBarcodeActivity_ViewBinding(QrScanBarcodeActivity target, View source) {
        this.target = target;

        // The description string names the field in the exception thrown when the view is missing
        // or has the wrong type.
        target.spotView = Utils.findRequiredViewAsType(source, R.id.spotView, "field 'spotView'", BarcodeSpotView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QrScanBarcodeActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spotView = null;
    }
}
