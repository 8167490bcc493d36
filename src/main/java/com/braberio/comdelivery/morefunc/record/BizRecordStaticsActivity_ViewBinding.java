/*
 * Connects the RecyclerView of BizRecordStaticsActivity to its layout and releases it. The
 * constructor assigns the view found by id to recycleView and fails if it is absent or of another
 * type. unbind nulls the field and the target, and throws if called a second time.
 */
package com.braberio.comdelivery.morefunc.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class BizRecordStaticsActivity_ViewBinding implements Unbinder {
  private BizRecordStaticsActivity target;

  @UiThread
  public BizRecordStaticsActivity_ViewBinding(BizRecordStaticsActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BizRecordStaticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
