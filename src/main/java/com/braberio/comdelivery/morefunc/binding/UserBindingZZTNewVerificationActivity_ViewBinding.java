/*
 * Butter Knife binding for the verification activity. The constructor looks up each of the six
 * views by id in the source view, checks its type and assigns it to the target's field; unbind
 * clears the same fields.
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

public class UserBindingZZTNewVerificationActivity_ViewBinding implements Unbinder {
	private UserBindingZZTNewVerificationActivity target;

	@UiThread
	public UserBindingZZTNewVerificationActivity_ViewBinding(UserBindingZZTNewVerificationActivity target,
			View source) {
		this.target = target;

		// findRequiredViewAsType throws when an id is missing or the view has another type, so the
		// layout must hold all six ids with these types.
		target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
		target.tvSiteCode = Utils.findRequiredViewAsType(source, R.id.tv_site_code, "field 'tvSiteCode'", TextView.class);
		target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", StdEditText.class);
		target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'",
				StdEditText.class);
		target.btnGetVerification = Utils.findRequiredViewAsType(source, R.id.btn_get_verification,
				"field 'btnGetVerification'", Button.class);
		target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		UserBindingZZTNewVerificationActivity target = this.target;
		// target is cleared on the first call, so a second unbind throws.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvUserName = null;
		target.tvSiteCode = null;
		target.etPhone = null;
		target.etVerification = null;
		target.btnGetVerification = null;
		target.btnSubmit = null;
	}
}
