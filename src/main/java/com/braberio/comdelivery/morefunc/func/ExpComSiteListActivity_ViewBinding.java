/*
 * Looks up the views that ExpComSiteListActivity marks with @BindView and assigns them to its
 * fields, then sets those fields back to null in unbind.
 */
package com.braberio.comdelivery.morefunc.func;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class ExpComSiteListActivity_ViewBinding implements Unbinder {
  private ExpComSiteListActivity target;

  @UiThread
  public ExpComSiteListActivity_ViewBinding(ExpComSiteListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not the
    // expected type, so a layout missing either view fails here.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycleView'", RecyclerView.class);
    target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btnDownload'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpComSiteListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.btnDownload = null;
  }
}
