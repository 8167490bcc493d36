/*
 * Connects MixedDispatchScanActivity to its layout. The constructor finds the destination label,
 * barcode box and proxy-branch label in the source view, stores them in the activity's fields, and
 * makes their clicks call onDestionationClick, onBarcodeClick and onDaiDestClick. It keeps each
 * view so that unbind can detach the click listeners and clear the activity's fields, and unbind
 * may run only once.
 */
package com.braberio.comdelivery.outlib.giveout.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class MixedDispatchScanActivity_ViewBinding implements Unbinder {
  private MixedDispatchScanActivity target;

  private View viewDestionation;

  private View viewBarcode;

  private View viewDestDest;

  @UiThread
  public MixedDispatchScanActivity_ViewBinding(final MixedDispatchScanActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_destionation, "field 'tvDestionation' and method 'onDestionationClick'");
    target.tvDestionation = Utils.castView(view, R.id.tv_destionation, "field 'tvDestionation'", TextView.class);
    viewDestionation = view;
    // The debouncing listener ignores a click that follows another before it resets, so a rapid
    // double tap does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDestionationClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_barcode, "field 'etBarcode' and method 'onBarcodeClick'");
    target.etBarcode = Utils.castView(view, R.id.et_barcode, "field 'etBarcode'", StdEditText.class);
    viewBarcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBarcodeClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dest_dest, "field 'tvDestDest' and method 'onDaiDestClick'");
    target.tvDestDest = Utils.castView(view, R.id.tv_dest_dest, "field 'tvDestDest'", TextView.class);
    viewDestDest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDaiDestClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MixedDispatchScanActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDestionation = null;
    target.etBarcode = null;
    target.tvDestDest = null;

    // Listeners are removed so the views no longer reach the activity after unbinding.
    viewDestionation.setOnClickListener(null);
    viewDestionation = null;
    viewBarcode.setOnClickListener(null);
    viewBarcode = null;
    viewDestDest.setOnClickListener(null);
    viewDestDest = null;
  }
}
