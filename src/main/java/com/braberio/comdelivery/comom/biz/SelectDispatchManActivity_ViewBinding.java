/*
 * Butter Knife binding that, on construction, finds the activity's recycler view and download
 * button in the given root view and stores them in the target's fields. Unbind sets those fields
 * back to null. It also drops the stored target, so only the first unbind succeeds.
 */
package com.braberio.comdelivery.comom.biz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class SelectDispatchManActivity_ViewBinding implements Unbinder {
  private SelectDispatchManActivity target;

  @UiThread
  public SelectDispatchManActivity_ViewBinding(SelectDispatchManActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycleView'", RecyclerView.class);
    target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btnDownload'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDispatchManActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of touching fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.btnDownload = null;
  }
}
