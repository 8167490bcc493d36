/*
 * Attaches ToPiecesMixingScanActivity's five views from a layout root and wires a debounced click
 * on the barcode field to onBarcodeClick. Unbind reverses both: it nulls the fields and removes
 * the listener. A second unbind throws IllegalStateException.
 */
package com.braberio.comdelivery.inlib.topiece;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class ToPiecesMixingScanActivity_ViewBinding implements Unbinder {
  private ToPiecesMixingScanActivity target;

  /**
   * Kept so that unbind can remove the click listener from this same view.
   */
  private View barcodeView;

  @UiThread
  public ToPiecesMixingScanActivity_ViewBinding(ToPiecesMixingScanActivity target, View source) {
    this.target = target;

    target.tvMixInfo = Utils.findRequiredViewAsType(source, R.id.tv_mix_info, "field 'tvMixInfo'", TextView.class);
    target.tvExpcom = Utils.findRequiredViewAsType(source, R.id.tv_expcom, "field 'tvExpcom'", TextView.class);
    // One lookup as a plain View serves both the listener and, after the cast, the field.
    View view = Utils.findRequiredView(source, R.id.et_barcode, "field 'etBarcode' and method 'onBarcodeClick'");
    target.etBarcode = Utils.castView(view, R.id.et_barcode, "field 'etBarcode'", StdEditText.class);
    barcodeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on the barcode
    // does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBarcodeClick(clicked);
      }
    });
    target.etCarSign = Utils.findRequiredViewAsType(source, R.id.et_car_sign, "field 'etCarSign'", StdEditText.class);
    target.etTaskCode = Utils.findRequiredViewAsType(source, R.id.et_task_code, "field 'etTaskCode'", StdEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToPiecesMixingScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMixInfo = null;
    target.tvExpcom = null;
    target.etBarcode = null;
    target.etCarSign = null;
    target.etTaskCode = null;

    // Removing the listener stops the view from still referring to the activity after unbind.
    barcodeView.setOnClickListener(null);
    barcodeView = null;
  }
}
