/*
 * Binds the start-date and end-date labels of BizQueryRecordStaticsActivity to its fields on
 * construction, which requires both ids in the layout, and nulls them on unbind.
 */
package com.braberio.comdelivery.morefunc.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class BizQueryRecordStaticsActivity_ViewBinding implements Unbinder {
  private BizQueryRecordStaticsActivity target;

  @UiThread
  public BizQueryRecordStaticsActivity_ViewBinding(BizQueryRecordStaticsActivity target,
      View source) {
    this.target = target;

    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BizQueryRecordStaticsActivity target = this.target;
    // Throws on a repeated unbind, because the fields were already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.tvEndTime = null;
  }
}
