/*
 * Binds the reason TextView to its field and routes taps on it to onGoBackReasonClick through a
 * debouncing click listener. unbind drops the field, the click listener and both references.
 */
package com.braberio.comdelivery.inlib.gobackin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class GoBackInCameraScanActivity_ViewBinding implements Unbinder {
  private GoBackInCameraScanActivity target;

  private View goBackReasonView;

  @UiThread
  public GoBackInCameraScanActivity_ViewBinding(final GoBackInCameraScanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception that names the field and method when the layout has
    // no tv_go_back_reason.
    view = Utils.findRequiredView(source, R.id.tv_go_back_reason, "field 'tvGoBackReason' and method 'onGoBackReasonClick'");
    target.tvGoBackReason = Utils.castView(view, R.id.tv_go_back_reason, "field 'tvGoBackReason'", TextView.class);
    goBackReasonView = view;
    // DebouncingOnClickListener passes a tap on to doClick and drops taps that come in right after
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoBackReasonClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoBackInCameraScanActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoBackReason = null;

    // The listener is removed from the view itself, not just the reference, so the view no longer
    // points back at the activity.
    goBackReasonView.setOnClickListener(null);
    goBackReasonView = null;
  }
}
