/*
 * Binds the camera signing screen's required views to its activity fields and sends debounced
 * clicks on the signer label to onSignerClick. The constructor runs once the layout exists,
 * because every lookup is a required one that fails if its id is absent. unbind clears the fields
 * and the listener, and may run only once.
 */
package com.braberio.comdelivery.sign.signscan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class SignCameraSignActivity_ViewBinding implements Unbinder {
  private SignCameraSignActivity target;

  /**
   * Kept only so that unbind can detach the click listener it attached.
   */
  private View viewSigner;

  @UiThread
  public SignCameraSignActivity_ViewBinding(final SignCameraSignActivity target, View source) {
    this.target = target;

    View view;
    target.tvCanSignExpCom = Utils.findRequiredViewAsType(source, R.id.tv_can_sign_exp_com, "field 'tvCanSignExpCom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_signer, "field 'tvSigner' and method 'onSignerClick'");
    target.tvSigner = Utils.castView(view, R.id.tv_signer, "field 'tvSigner'", TextView.class);
    viewSigner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignerClick(v);
      }
    });
    target.etSigner = Utils.findRequiredViewAsType(source, R.id.et_signer, "field 'etSigner'", StdEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignCameraSignActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCanSignExpCom = null;
    target.tvSigner = null;
    target.etSigner = null;

    viewSigner.setOnClickListener(null);
    viewSigner = null;
  }
}
