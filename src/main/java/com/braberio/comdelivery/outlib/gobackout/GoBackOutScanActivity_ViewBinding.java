/*
 * ButterKnife view binding for GoBackOutScanActivity: the constructor looks up etBarcode and
 * tvExpcom in the source view, assigns them to the activity and attaches a debounced click that
 * calls onBarcodeClick. unbind reverses all of this and must run only once.
 */
package com.braberio.comdelivery.outlib.gobackout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class GoBackOutScanActivity_ViewBinding implements Unbinder {
  private GoBackOutScanActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's own field has been cleared.
   */
  private View etBarcodeView;

  @UiThread
  public GoBackOutScanActivity_ViewBinding(final GoBackOutScanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id, so a renamed view
    // fails at bind time.
    view = Utils.findRequiredView(source, R.id.et_barcode, "field 'etBarcode' and method 'onBarcodeClick'");
    target.etBarcode = Utils.castView(view, R.id.et_barcode, "field 'etBarcode'", StdEditText.class);
    etBarcodeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start two
    // backCheck queries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBarcodeClick(clicked);
      }
    });
    target.tvExpcom = Utils.findRequiredViewAsType(source, R.id.tv_expcom, "field 'tvExpcom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoBackOutScanActivity target = this.target;
    // target is cleared first, so a second unbind reaches this check and throws instead of
    // touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBarcode = null;
    target.tvExpcom = null;

    etBarcodeView.setOnClickListener(null);
    etBarcodeView = null;
  }
}
