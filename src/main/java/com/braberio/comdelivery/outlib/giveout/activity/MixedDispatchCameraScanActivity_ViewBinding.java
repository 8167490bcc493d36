/*
 * Connects the two selection text views of MixedDispatchCameraScanActivity to its fields and click
 * handlers, and clears them again on unbind.
 */
package com.braberio.comdelivery.outlib.giveout.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class MixedDispatchCameraScanActivity_ViewBinding implements Unbinder {
  private MixedDispatchCameraScanActivity target;

  private View destionationView;
  private View destDestView;

  /**
   * The destination view calls onExpcomClick and the dai view calls onDaiDestClick, both through
   * debouncing listeners. A missing view makes findRequiredView fail with the quoted description.
   */
  @UiThread
  public MixedDispatchCameraScanActivity_ViewBinding(MixedDispatchCameraScanActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_destionation, "field 'tvDestionation' and method 'onExpcomClick'");
    target.tvDestionation = Utils.castView(view, R.id.tv_destionation, "field 'tvDestionation'", TextView.class);
    destionationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpcomClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dest_dest, "field 'tvDestDest' and method 'onDaiDestClick'");
    target.tvDestDest = Utils.castView(view, R.id.tv_dest_dest, "field 'tvDestDest'", TextView.class);
    destDestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDaiDestClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MixedDispatchCameraScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDestionation = null;
    target.tvDestDest = null;

    destionationView.setOnClickListener(null);
    destionationView = null;
    destDestView.setOnClickListener(null);
    destDestView = null;
  }
}
