/*
 * Wires StorageSignScanActivity's view fields and handlers to a given root view and clears them
 * again on unbind. The constructor looks up each required view by id and assigns it to the
 * activity. It hooks the send-message switch to onSendMsgCheckedChanged and the barcode field to
 * onBarcodeClick. The two hooked views are kept here so unbind can remove their listeners. unbind
 * works once: it nulls the activity's fields, detaches both listeners, and throws if called again.
 */
package com.braberio.comdelivery.sign.signsales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class StorageSignScanActivity_ViewBinding implements Unbinder {
  private StorageSignScanActivity target;

  /**
   * These views are held only so unbind can remove the listeners set on them.
   */
  private View switchSendMsgView;

  private View etBarcodeView;

  @UiThread
  public StorageSignScanActivity_ViewBinding(final StorageSignScanActivity target,
                                             View source) {
    this.target = target;

    target.tvStorageName = Utils.findRequiredViewAsType(source, R.id.tvStorageName, "field 'tvStorageName'", TextView.class);
    // The description names both the field and the method, so a failed lookup reports which
    // binding needed the view.
    View view = Utils.findRequiredView(source, R.id.switchSendMsg, "field 'switchSendMsg' and method 'onSendMsgCheckedChanged'");
    target.switchSendMsg = Utils.castView(view, R.id.switchSendMsg, "field 'switchSendMsg'", SwitchCompat.class);
    switchSendMsgView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSendMsgCheckedChanged(p0, p1);
      }
    });
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", StdEditText.class);
    target.llSendMsg = Utils.findRequiredViewAsType(source, R.id.llSendMsg, "field 'llSendMsg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.etBarcode, "field 'etBarcode' and method 'onBarcodeClick'");
    target.etBarcode = Utils.castView(view, R.id.etBarcode, "field 'etBarcode'", StdEditText.class);
    etBarcodeView = view;
    // The debouncing listener filters out clicks that follow each other too closely before it
    // calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBarcodeClick(p0);
      }
    });
    target.tvSmsCount = Utils.findRequiredViewAsType(source, R.id.tvSmsCount, "field 'tvSmsCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorageSignScanActivity target = this.target;
    // Clearing target before anything else makes a second call fail here instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStorageName = null;
    target.switchSendMsg = null;
    target.etMobile = null;
    target.llSendMsg = null;
    target.etBarcode = null;
    target.tvSmsCount = null;

    ((CompoundButton) switchSendMsgView).setOnCheckedChangeListener(null);
    switchSendMsgView = null;
    etBarcodeView.setOnClickListener(null);
    etBarcodeView = null;
  }
}
