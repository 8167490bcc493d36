/*
 * Binds the scan-signing screen's five required views to its activity fields and sends debounced
 * clicks on the barcode box and the signer label to onBarcodeClick and onSignerClick. The
 * constructor must run after the layout is inflated, since each id lookup is required. unbind
 * clears every field and detaches both listeners, and a second call throws.
 */
package com.braberio.comdelivery.sign.signscan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class SignScanActivity_ViewBinding implements Unbinder {
  private SignScanActivity target;

  /**
   * Both clickable views are kept here so that unbind can remove their listeners after the target
   * fields are cleared.
   */
  private View viewBarcode;

  private View viewSigner;

  @UiThread
  public SignScanActivity_ViewBinding(final SignScanActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the same view instance gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.et_barcode, "field 'etBarcode' and method 'onBarcodeClick'");
    target.etBarcode = Utils.castView(view, R.id.et_barcode, "field 'etBarcode'", StdEditText.class);
    viewBarcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBarcodeClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signer, "field 'tvSigner' and method 'onSignerClick'");
    target.tvSigner = Utils.castView(view, R.id.tv_signer, "field 'tvSigner'", TextView.class);
    viewSigner = view;
    // The debouncing listener skips rapid repeat clicks, so one tap shows the signer popup only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignerClick(v);
      }
    });
    target.etSigner = Utils.findRequiredViewAsType(source, R.id.et_signer, "field 'etSigner'", StdEditText.class);
    target.customizeSigner = Utils.findRequiredViewAsType(source, R.id.customize_signer, "field 'customizeSigner'", LinearLayout.class);
    target.tvCanSignExpCom = Utils.findRequiredViewAsType(source, R.id.tv_can_sign_exp_com, "field 'tvCanSignExpCom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignScanActivity target = this.target;
    // Clearing target before the fields makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBarcode = null;
    target.tvSigner = null;
    target.etSigner = null;
    target.customizeSigner = null;
    target.tvCanSignExpCom = null;

    viewBarcode.setOnClickListener(null);
    viewBarcode = null;
    viewSigner.setOnClickListener(null);
    viewSigner = null;
  }
}
