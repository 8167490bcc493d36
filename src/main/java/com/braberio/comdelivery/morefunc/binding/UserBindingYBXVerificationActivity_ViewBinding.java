/*
 * Attaches the six views of the verification layout to UserBindingYBXVerificationActivity's fields
 * by id, and unbind clears them again. ButterKnife.bind in onCreate runs this constructor before
 * loadBindingData, which reads these fields. A missing view or one of another type makes the
 * lookup fail, and the description string names the field in the error.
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

public class UserBindingYBXVerificationActivity_ViewBinding implements Unbinder {
  private UserBindingYBXVerificationActivity target;

  @UiThread
  public UserBindingYBXVerificationActivity_ViewBinding(UserBindingYBXVerificationActivity target,
                                                        View source) {
    this.target = target;

    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvSiteCode = Utils.findRequiredViewAsType(source, R.id.tv_site_code, "field 'tvSiteCode'", TextView.class);
    // etPhone and etVerification are looked up as StdEditText, so the layout must use that view
    // class for these ids.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", StdEditText.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", StdEditText.class);
    target.btnGetVerification = Utils.findRequiredViewAsType(source, R.id.btn_get_verification, "field 'btnGetVerification'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBindingYBXVerificationActivity target = this.target;
    // Throwing on a second call keeps unbind single-use. target is cleared before the fields, so
    // the binding drops its own reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvSiteCode = null;
    target.etPhone = null;
    target.etVerification = null;
    target.btnGetVerification = null;
    target.btnSubmit = null;
  }
}
