/*
 * Assigns ExpressMsgListActivity's recycleView from the given source view, and sets it back to
 * null in unbind.
 */
package com.braberio.comdelivery.morefunc.func;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class ExpressMsgListActivity_ViewBinding implements Unbinder {
  private ExpressMsgListActivity target;

  @UiThread
  public ExpressMsgListActivity_ViewBinding(ExpressMsgListActivity target, View source) {
    this.target = target;

    // Throws if source has no R.id.recyclerView or that view is not a RecyclerView.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressMsgListActivity target = this.target;
    // target is cleared before the field, so a second unbind call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
