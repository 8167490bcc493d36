/*
 * Binds the single-carrier scan screen's two views into the activity's fields and sends clicks on
 * the barcode field to onBarcodeClick; unbind clears both fields and the listener and throws if
 * called a second time.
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

public class AreaToPiecesScanActivity_ViewBinding implements Unbinder {
  private AreaToPiecesScanActivity target;

  /**
   * Held separately because unbind must remove the listener after target.etBarcode has been set to
   * null.
   */
  private View etBarcodeView;

  @UiThread
  public AreaToPiecesScanActivity_ViewBinding(final AreaToPiecesScanActivity target, View source) {
    this.target = target;

    View view;
    target.tvExpcom = Utils.findRequiredViewAsType(source, R.id.tv_expcom, "field 'tvExpcom'", TextView.class);
    // The same view is both the etBarcode field and the click source; a missing id in the layout
    // makes the lookup fail.
    view = Utils.findRequiredView(source, R.id.et_barcode, "field 'etBarcode' and method 'onBarcodeClick'");
    target.etBarcode = Utils.castView(view, R.id.et_barcode, "field 'etBarcode'", StdEditText.class);
    etBarcodeView = view;
    // The debouncing listener lets only one of several clicks arriving together reach
    // onBarcodeClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBarcodeClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AreaToPiecesScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpcom = null;
    target.etBarcode = null;

    etBarcodeView.setOnClickListener(null);
    etBarcodeView = null;
  }
}
