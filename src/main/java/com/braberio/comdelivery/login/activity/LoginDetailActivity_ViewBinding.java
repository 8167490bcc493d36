/*
 * Connects LoginDetailActivity's eight view fields to views found by id under the given root.
 * Utils.findRequiredViewAsType fails at bind time when an id is missing or has another type, so
 * the layout and fields must stay in step. unbind clears every field and may run only once per
 * binding.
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

public class LoginDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null as its "already cleared" marker.
   */
  private LoginDetailActivity target;

  @UiThread
  public LoginDetailActivity_ViewBinding(LoginDetailActivity target, View source) {
    this.target = target;

    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tvUser, "field 'tvUser'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvBranchName = Utils.findRequiredViewAsType(source, R.id.tvBranchName, "field 'tvBranchName'", TextView.class);
    target.tvBranchCode = Utils.findRequiredViewAsType(source, R.id.tvBranchCode, "field 'tvBranchCode'", TextView.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tvSn, "field 'tvSn'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvBranchBalance = Utils.findRequiredViewAsType(source, R.id.tvBranchBalance, "field 'tvBranchBalance'", TextView.class);
    target.logoImage = Utils.findRequiredViewAsType(source, R.id.logoImage, "field 'logoImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDetailActivity target = this.target;
    // A second unbind throws instead of silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUser = null;
    target.tvDate = null;
    target.tvBranchName = null;
    target.tvBranchCode = null;
    target.tvSn = null;
    target.tvVersion = null;
    target.tvBranchBalance = null;
    target.logoImage = null;
  }
}
