/*
 * Connects ToPiecesMixCameraScanActivity's car sign and task code fields to views under a layout
 * root, and nulls them again on unbind.
 */
package com.braberio.comdelivery.inlib.topiece;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class ToPiecesMixCameraScanActivity_ViewBinding implements Unbinder {
  private ToPiecesMixCameraScanActivity target;

  @UiThread
  public ToPiecesMixCameraScanActivity_ViewBinding(ToPiecesMixCameraScanActivity target,
      View source) {
    this.target = target;

    // A required lookup fails when the layout has no view with that id or the view is not a
    // StdEditText.
    target.etCarSign = Utils.findRequiredViewAsType(source, R.id.et_car_sign, "field 'etCarSign'", StdEditText.class);
    target.etTaskCode = Utils.findRequiredViewAsType(source, R.id.et_task_code, "field 'etTaskCode'", StdEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToPiecesMixCameraScanActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCarSign = null;
    target.etTaskCode = null;
  }
}
