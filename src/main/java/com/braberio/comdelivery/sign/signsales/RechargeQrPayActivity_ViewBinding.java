/*
 * Fills RechargeQrPayActivity's QR image and amount fields from its layout, throwing with the
 * field's name if an id is missing or the view has another type. unbind nulls both fields, and a
 * second unbind throws because target is already null.
 */
package com.braberio.comdelivery.sign.signsales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class RechargeQrPayActivity_ViewBinding implements Unbinder {
  private RechargeQrPayActivity target;

  @UiThread
  public RechargeQrPayActivity_ViewBinding(RechargeQrPayActivity target, View source) {
    this.target = target;

    target.ivPayQrCode = Utils.findRequiredViewAsType(source, R.id.ivPayQrCode, "field 'ivPayQrCode'", ImageView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tvPayMoney, "field 'tvPayMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind has already run.
    RechargeQrPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPayQrCode = null;
    target.tvPayMoney = null;
  }
}
