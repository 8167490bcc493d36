/*
 * ButterKnife view binding for UploadRecordActivity. The constructor finds the required
 * RecyclerView by id in the source view and stores it in the activity's field, and unbind clears
 * that field and drops the target. A second unbind throws IllegalStateException because the target
 * is already null.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class UploadRecordActivity_ViewBinding implements Unbinder {
  private UploadRecordActivity target;

  @UiThread
  public UploadRecordActivity_ViewBinding(UploadRecordActivity target, View source) {
    this.target = target;

    // The lookup fails when the layout has no RecyclerView with this id, and the message names the
    // recyclerView field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
