/*
 * Looks up the destination label and car sign field of the scan activity in its layout, failing if
 * either id is missing, and clears both on unbind.
 */
package com.braberio.comdelivery.outlib.giveout.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class DiapstchInCarCameraScanActivity_ViewBinding implements Unbinder {
  private DiapstchInCarCameraScanActivity target;

  @UiThread
  public DiapstchInCarCameraScanActivity_ViewBinding(DiapstchInCarCameraScanActivity target,
      View source) {
    this.target = target;

    target.tvDestionation = Utils.findRequiredViewAsType(source, R.id.tv_destionation, "field 'tvDestionation'", TextView.class);
    target.etCarSign = Utils.findRequiredViewAsType(source, R.id.etCarSign, "field 'etCarSign'", StdEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiapstchInCarCameraScanActivity target = this.target;
    // target is nulled below, so a second unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDestionation = null;
    target.etCarSign = null;
  }
}
