/*
 * Connects OnLineBranchRechargeActivity's four view fields, including the amount label and the
 * WeChat checkbox, to views found by id under the given root. A missing or mistyped id fails at
 * bind time. unbind nulls the fields and marks the binding cleared.
 */
package com.braberio.comdelivery.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class OnLineBranchRechargeActivity_ViewBinding implements Unbinder {
  private OnLineBranchRechargeActivity target;

  @UiThread
  public OnLineBranchRechargeActivity_ViewBinding(OnLineBranchRechargeActivity target,
      View source) {
    this.target = target;

    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tvUser, "field 'tvUser'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cbWeichat = Utils.findRequiredViewAsType(source, R.id.cb_weichat, "field 'cbWeichat'", CheckBox.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tvPayMoney, "field 'tvPayMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnLineBranchRechargeActivity target = this.target;
    // Once target is cleared, a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUser = null;
    target.recyclerView = null;
    target.cbWeichat = null;
    target.tvPayMoney = null;
  }
}
