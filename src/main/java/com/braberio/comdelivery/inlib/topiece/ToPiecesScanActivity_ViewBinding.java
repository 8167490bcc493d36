/*
 * Connects the scan screen's four fields to their views and sends clicks on the barcode field to
 * onBarcodeClick through a debouncing listener. unbind sets every field and that listener back to
 * null. Because the stored target is cleared, a second unbind throws.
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

public class ToPiecesScanActivity_ViewBinding implements Unbinder {
  private ToPiecesScanActivity target;

  /**
   * Kept only so unbind can remove the click listener from the barcode view.
   */
  private View barcodeView;

  @UiThread
  public ToPiecesScanActivity_ViewBinding(final ToPiecesScanActivity target, View source) {
    this.target = target;

    View view;
    target.tvExpcom = Utils.findRequiredViewAsType(source, R.id.tv_expcom, "field 'tvExpcom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_barcode, "field 'etBarcode' and method 'onBarcodeClick'");
    target.etBarcode = Utils.castView(view, R.id.et_barcode, "field 'etBarcode'", StdEditText.class);
    barcodeView = view;
    // Debouncing drops rapid repeat taps, so one tap leads to one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBarcodeClick(v);
      }
    });
    target.etCarSign = Utils.findRequiredViewAsType(source, R.id.et_car_sign, "field 'etCarSign'", StdEditText.class);
    target.etTaskCode = Utils.findRequiredViewAsType(source, R.id.et_task_code, "field 'etTaskCode'", StdEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToPiecesScanActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails loudly instead of acting
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpcom = null;
    target.etBarcode = null;
    target.etCarSign = null;
    target.etTaskCode = null;

    barcodeView.setOnClickListener(null);
    barcodeView = null;
  }
}
