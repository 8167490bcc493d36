/*
 * Connects ModifyUserPasswdActivity to its views. It assigns etNewPwd and etNewPwdAgain from the
 * source view and sends clicks on the second field to onNewPwdAgainClick. unbind undoes both
 * steps, clearing the fields and removing the listener.
 */
package com.braberio.comdelivery.morefunc.func;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class ModifyUserPasswdActivity_ViewBinding implements Unbinder {
  private ModifyUserPasswdActivity target;

  /**
   * Kept so unbind can still remove the click listener after target's fields have been set to
   * null.
   */
  private View newPwdAgainView;

  @UiThread
  public ModifyUserPasswdActivity_ViewBinding(final ModifyUserPasswdActivity target,
      View source) {
    this.target = target;

    View view;
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", StdEditText.class);
    // One lookup serves both the field and the click binding; castView then throws if the view is
    // not a StdEditText.
    view = Utils.findRequiredView(source, R.id.et_new_pwd_again, "field 'etNewPwdAgain' and method 'onNewPwdAgainClick'");
    target.etNewPwdAgain = Utils.castView(view, R.id.et_new_pwd_again, "field 'etNewPwdAgain'", StdEditText.class);
    newPwdAgainView = view;
    // DebouncingOnClickListener filters out clicks repeated in quick succession before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNewPwdAgainClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyUserPasswdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNewPwd = null;
    target.etNewPwdAgain = null;

    newPwdAgainView.setOnClickListener(null);
    newPwdAgainView = null;
  }
}
