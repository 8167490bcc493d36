/*
 * Connects MoreFunctionFragment to its layout: the constructor looks up the four text views and
 * the logout button in the source view and routes button clicks to onExistLoginClick, and unbind
 * reverses all of this.
 */
package com.braberio.comdelivery.morefunc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class MoreFunctionFragment_ViewBinding implements Unbinder {
  private MoreFunctionFragment target;

  private View viewBtnExistLogin;

  @UiThread
  public MoreFunctionFragment_ViewBinding(final MoreFunctionFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from the layout or the view has another
    // type, so a layout change fails here rather than later.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvMachineCode = Utils.findRequiredViewAsType(source, R.id.tv_machine_code, "field 'tvMachineCode'", TextView.class);
    target.tvCurrentSite = Utils.findRequiredViewAsType(source, R.id.tv_current_site, "field 'tvCurrentSite'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_exist_login, "method 'onExistLoginClick'");
    viewBtnExistLogin = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on the button starts
    // logout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onExistLoginClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFunctionFragment target = this.target;
    // Clearing target marks the binding as used up, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvMachineCode = null;
    target.tvCurrentSite = null;
    target.tvUserName = null;

    viewBtnExistLogin.setOnClickListener(null);
    viewBtnExistLogin = null;
  }
}
