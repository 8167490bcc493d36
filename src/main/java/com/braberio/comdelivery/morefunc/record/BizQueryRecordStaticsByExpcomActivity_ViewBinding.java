/*
 * Connects the three text views of BizQueryRecordStaticsByExpcomActivity to its layout and
 * releases them again. The constructor looks each view up by id in source and writes it into the
 * activity's fields. unbind nulls those fields and drops the target, so a second unbind throws.
 */
package com.braberio.comdelivery.morefunc.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class BizQueryRecordStaticsByExpcomActivity_ViewBinding implements Unbinder {
  private BizQueryRecordStaticsByExpcomActivity target;

  @UiThread
  public BizQueryRecordStaticsByExpcomActivity_ViewBinding(
      BizQueryRecordStaticsByExpcomActivity target, View source) {
    this.target = target;

    // A missing view, or one of another type, fails here with an exception naming the field.
    target.tvScanType = Utils.findRequiredViewAsType(source, R.id.tvScanType, "field 'tvScanType'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BizQueryRecordStaticsByExpcomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScanType = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
  }
}
