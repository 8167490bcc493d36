/*
 * Connects the barcode field and record list of MixedDispatchDeleteDataActivity to its fields, and
 * routes taps on the field to onBarcodeClick.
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

public class MixedDispatchDeleteDataActivity_ViewBinding implements Unbinder {
  private MixedDispatchDeleteDataActivity target;

  private View etBarcodeView;

  /**
   * A missing view or wrong type fails here with the quoted field description. The list needs no
   * listener.
   */
  @UiThread
  public MixedDispatchDeleteDataActivity_ViewBinding(MixedDispatchDeleteDataActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_barcode, "field 'etBarcode' and method 'onBarcodeClick'");
    target.etBarcode = Utils.castView(view, R.id.et_barcode, "field 'etBarcode'", StdEditText.class);
    etBarcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBarcodeClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MixedDispatchDeleteDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBarcode = null;
    target.recyclerView = null;

    etBarcodeView.setOnClickListener(null);
    etBarcodeView = null;
  }
}
