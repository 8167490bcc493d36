/*
 * Looks up the signed statistics screen's total label, list and caption by id in a given root and
 * assigns them to the activity. findRequiredViewAsType fails if a view is absent or of another
 * type, and unbind nulls the three fields.
 */
package com.braberio.comdelivery.sign.helper.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class DispatchHelperSignedStatisticsActivity_ViewBinding implements Unbinder {
  private DispatchHelperSignedStatisticsActivity target;

  @UiThread
  public DispatchHelperSignedStatisticsActivity_ViewBinding(
      DispatchHelperSignedStatisticsActivity target, View source) {
    this.target = target;

    target.tvSignedTotal = Utils.findRequiredViewAsType(source, R.id.tv_signed_total, "field 'tvSignedTotal'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DispatchHelperSignedStatisticsActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSignedTotal = null;
    target.recyclerView = null;
    target.tvTip = null;
  }
}
