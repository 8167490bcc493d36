/*
 * Attaches the four views of the verification layout (phone field, code field and the two buttons)
 * to UserBindingZTOVerificationActivity's fields, and unbind clears them. Unlike the other
 * verification bindings, it looks up no user-name or site-code views, matching the fields that
 * activity declares.
 */
package com.braberio.comdelivery.morefunc.binding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class UserBindingZTOVerificationActivity_ViewBinding implements Unbinder {
  private UserBindingZTOVerificationActivity target;

  @UiThread
  public UserBindingZTOVerificationActivity_ViewBinding(UserBindingZTOVerificationActivity target,
                                                        View source) {
    this.target = target;

    // A missing view or one that is not a StdEditText makes the lookup fail, with the description
    // string naming the field.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", StdEditText.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", StdEditText.class);
    target.btnGetVerification = Utils.findRequiredViewAsType(source, R.id.btn_get_verification, "field 'btnGetVerification'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserBindingZTOVerificationActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etVerification = null;
    target.btnGetVerification = null;
    target.btnSubmit = null;
  }
}
