/*
 * Butter Knife binding that fills the activity's recyclerView field from the given root view on
 * construction and sets it to null on unbind.
 */
package com.braberio.comdelivery.comom.biz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class SelectGoBackReasonActivity_ViewBinding implements Unbinder {
  private SelectGoBackReasonActivity target;

  @UiThread
  public SelectGoBackReasonActivity_ViewBinding(SelectGoBackReasonActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGoBackReasonActivity target = this.target;
    // unbind drops the stored target first, so a second call throws instead of clearing the field
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
