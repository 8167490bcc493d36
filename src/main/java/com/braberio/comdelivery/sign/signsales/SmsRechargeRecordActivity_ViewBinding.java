/*
 * Fills SmsRechargeRecordActivity's list field from its layout, throwing with the field's name if
 * the id is missing or the view is no RecyclerView. unbind nulls it, and a second unbind throws.
 */
package com.braberio.comdelivery.sign.signsales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class SmsRechargeRecordActivity_ViewBinding implements Unbinder {
  private SmsRechargeRecordActivity target;

  @UiThread
  public SmsRechargeRecordActivity_ViewBinding(SmsRechargeRecordActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind has already run.
    SmsRechargeRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
