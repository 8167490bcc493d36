/*
 * Connects the go-back activity's barcode field and company label to views inside a given root,
 * and sends clicks on the barcode field to onBarcodeClick. unbind clears both fields and removes
 * the listener.
 */
package com.braberio.comdelivery.sign.helper.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class DispatchHelperGoBackActivity_ViewBinding implements Unbinder {
  private DispatchHelperGoBackActivity target;

  /**
   * Kept so that unbind can detach the click listener after the target's field is nulled.
   */
  private View etBarcodeView;

  @UiThread
  public DispatchHelperGoBackActivity_ViewBinding(final DispatchHelperGoBackActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_barcode, "field 'etBarcode' and method 'onBarcodeClick'");
    target.etBarcode = Utils.castView(view, R.id.et_barcode, "field 'etBarcode'", StdEditText.class);
    etBarcodeView = view;
    // Butter Knife's debouncing listener drops repeat clicks that arrive in quick succession, so
    // one tap starts one query.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBarcodeClick(v);
      }
    });
    target.tvExpcom = Utils.findRequiredViewAsType(source, R.id.tv_expcom, "field 'tvExpcom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DispatchHelperGoBackActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBarcode = null;
    target.tvExpcom = null;

    etBarcodeView.setOnClickListener(null);
    etBarcodeView = null;
  }
}
