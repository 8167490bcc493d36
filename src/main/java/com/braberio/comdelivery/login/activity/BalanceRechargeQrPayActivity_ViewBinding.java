/*
 * Connects the two views of the QR payment screen to its fields, and unbind sets both back to
 * null. The stored target is cleared first, so a second unbind throws instead of running again.
 */
package com.braberio.comdelivery.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class BalanceRechargeQrPayActivity_ViewBinding implements Unbinder {
  private BalanceRechargeQrPayActivity target;

  @UiThread
  public BalanceRechargeQrPayActivity_ViewBinding(BalanceRechargeQrPayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the layout lacks the view or
    // the view has another type.
    target.ivPayQrCode = Utils.findRequiredViewAsType(source, R.id.ivPayQrCode, "field 'ivPayQrCode'", ImageView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tvPayMoney, "field 'tvPayMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceRechargeQrPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPayQrCode = null;
    target.tvPayMoney = null;
  }
}
