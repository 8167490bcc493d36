/*
 * Binds the result-count label and the records list of BizQueryRecordListActivity to their fields,
 * failing at once if either id is missing, and clears both on unbind.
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

public class BizQueryRecordListActivity_ViewBinding implements Unbinder {
  /**
   * The only reference to the activity; it is nulled before the fields are cleared.
   */
  private BizQueryRecordListActivity target;

  @UiThread
  public BizQueryRecordListActivity_ViewBinding(BizQueryRecordListActivity target, View source) {
    this.target = target;

    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BizQueryRecordListActivity target = this.target;
    // A second unbind finds target null and throws, so the fields are cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.recyclerView = null;
  }
}
