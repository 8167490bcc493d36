/*
 * Fills the five view fields of OnLineRechargeActivity from its layout and clears them again on
 * unbind. Each lookup throws if the id is missing or the view has another type, naming the field
 * in the message. No listeners are attached, so unbind only nulls the fields. A second unbind
 * throws because target is already null.
 */
package com.braberio.comdelivery.sign.signsales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class OnLineRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, which makes a second one throw.
   */
  private OnLineRechargeActivity target;

  @UiThread
  public OnLineRechargeActivity_ViewBinding(OnLineRechargeActivity target, View source) {
    this.target = target;

    // The field names in these strings appear only in the exceptions thrown for a missing or
    // mistyped view.
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tvUser, "field 'tvUser'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cbWeichat = Utils.findRequiredViewAsType(source, R.id.cb_weichat, "field 'cbWeichat'", CheckBox.class);
    target.tvMsgPrice = Utils.findRequiredViewAsType(source, R.id.tvMsgPrice, "field 'tvMsgPrice'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tvPayMoney, "field 'tvPayMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnLineRechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUser = null;
    target.recyclerView = null;
    target.cbWeichat = null;
    target.tvMsgPrice = null;
    target.tvPayMoney = null;
  }
}
