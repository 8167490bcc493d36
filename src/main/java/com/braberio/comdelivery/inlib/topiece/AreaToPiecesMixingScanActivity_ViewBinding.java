/*
 * Binds the mixing scan screen's three views into the activity's fields and sends clicks on the
 * barcode field to onBarcodeClick; unbind clears the fields and the listener, and a second call
 * throws.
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

public class AreaToPiecesMixingScanActivity_ViewBinding implements Unbinder {
  private AreaToPiecesMixingScanActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's field has been cleared.
   */
  private View etBarcodeView;

  @UiThread
  public AreaToPiecesMixingScanActivity_ViewBinding(final AreaToPiecesMixingScanActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvMixInfo = Utils.findRequiredViewAsType(source, R.id.tv_mix_info, "field 'tvMixInfo'", TextView.class);
    target.tvExpcom = Utils.findRequiredViewAsType(source, R.id.tv_expcom, "field 'tvExpcom'", TextView.class);
    // One view serves both as the etBarcode field and as the click source; a missing id in the
    // layout makes the lookup fail.
    view = Utils.findRequiredView(source, R.id.et_barcode, "field 'etBarcode' and method 'onBarcodeClick'");
    target.etBarcode = Utils.castView(view, R.id.et_barcode, "field 'etBarcode'", StdEditText.class);
    etBarcodeView = view;
    // The debouncing listener suppresses repeated clicks that arrive together, so one tap submits
    // once.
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
    AreaToPiecesMixingScanActivity target = this.target;
    // A cleared target marks the binding as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMixInfo = null;
    target.tvExpcom = null;
    target.etBarcode = null;

    etBarcodeView.setOnClickListener(null);
    etBarcodeView = null;
  }
}
