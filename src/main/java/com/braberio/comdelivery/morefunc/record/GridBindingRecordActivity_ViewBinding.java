/*
 * Connects GridBindingRecordActivity's two annotated fields to their views and clears them again.
 * The constructor looks each view up by id as the required type; unbind nulls the fields and
 * forgets the target.
 */
package com.braberio.comdelivery.morefunc.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class GridBindingRecordActivity_ViewBinding implements Unbinder {
  private GridBindingRecordActivity target;

  @UiThread
  public GridBindingRecordActivity_ViewBinding(GridBindingRecordActivity target, View source) {
    this.target = target;

    target.tvScanCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_count, "field 'tvScanCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridBindingRecordActivity target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScanCount = null;
    target.recyclerView = null;
  }
}
