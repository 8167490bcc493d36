/*
 * Connects OnlineQueryActivity's three view fields to views found under a source view, and routes
 * clicks on et_barcode to onBrcodeClick. The constructor fails if any required id is missing or
 * has the wrong type. unbind clears the fields and the click listener, and it may run only once.
 */
package com.braberio.comdelivery.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class OnlineQueryActivity_ViewBinding implements Unbinder {
  private OnlineQueryActivity target;

  private View view2131230908;

  @UiThread
  public OnlineQueryActivity_ViewBinding(final OnlineQueryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_barcode, "field 'etBarcode' and method 'onBrcodeClick'");
    target.etBarcode = Utils.castView(view, R.id.et_barcode, "field 'etBarcode'", StdEditText.class);
    // The view is kept here so that unbind can still remove its listener after the target's field
    // has been nulled.
    view2131230908 = view;
    // The debouncing listener drops rapid repeat taps before they reach onBrcodeClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrcodeClick(p0);
      }
    });
    target.tvBarcode = Utils.findRequiredViewAsType(source, R.id.tv_barcode, "field 'tvBarcode'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineQueryActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBarcode = null;
    target.tvBarcode = null;
    target.tvContent = null;

    // Removing the listener stops a later click from calling into an activity whose fields are
    // already null.
    view2131230908.setOnClickListener(null);
    view2131230908 = null;
  }
}
