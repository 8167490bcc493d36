/*
 * Binds the six views of the device-code screen into the activity by id and type, and nulls them
 * on unbind. Click handling is set by the activity itself, so no listeners or extra view
 * references are kept here. Calling unbind twice throws IllegalStateException.
 */
package com.braberio.comdelivery.morefunc.binding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class UserBindingGetDeviceActivity_ViewBinding implements Unbinder {
  private UserBindingGetDeviceActivity target;

  @UiThread
  public UserBindingGetDeviceActivity_ViewBinding(UserBindingGetDeviceActivity target,
      View source) {
    this.target = target;

    // The order of the lookups follows the activity's fields and has no effect; each call fails on
    // a missing id or the wrong view class.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", StdEditText.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvSiteCode = Utils.findRequiredViewAsType(source, R.id.tv_site_code, "field 'tvSiteCode'", TextView.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", StdEditText.class);
    target.btnGetVerification = Utils.findRequiredViewAsType(source, R.id.btn_get_verification, "field 'btnGetVerification'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBindingGetDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.tvUserName = null;
    target.tvSiteCode = null;
    target.etVerification = null;
    target.btnGetVerification = null;
    target.btnSubmit = null;
  }
}
