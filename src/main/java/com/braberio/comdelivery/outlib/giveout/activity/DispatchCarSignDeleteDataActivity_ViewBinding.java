/*
 * Binds the barcode field and list of the delete screen, and wires taps on the field to
 * onBarcodeClick through ButterKnife's DebouncingOnClickListener, which ignores clicks arriving in
 * quick succession. The field's view is kept so unbind can remove that listener.
 */
package com.braberio.comdelivery.outlib.giveout.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class DispatchCarSignDeleteDataActivity_ViewBinding implements Unbinder {
  private DispatchCarSignDeleteDataActivity target;

  private View barcodeView;

  @UiThread
  public DispatchCarSignDeleteDataActivity_ViewBinding(final DispatchCarSignDeleteDataActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field binding and the click wiring; the description names both so
    // a missing id reports each use.
    target.etBarcode = Utils.castView(view = Utils.findRequiredView(source, R.id.et_barcode, "field 'etBarcode' and method 'onBarcodeClick'"), R.id.et_barcode, "field 'etBarcode'", StdEditText.class);
    barcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBarcodeClick(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DispatchCarSignDeleteDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBarcode = null;
    target.recyclerView = null;

    // Removing the listener stops the view from holding a reference to the activity after unbind.
    barcodeView.setOnClickListener(null);
    barcodeView = null;
  }
}
