/*
 * Connects the activity's fields to their views by ID and routes clicks on the signer-template
 * view to onCliCkSignerTemplate. The constructor does all lookups at once; unbind clears the
 * fields and the listener, and a second unbind throws.
 */
package com.braberio.comdelivery.sign.helper.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.widget.SelectBatchSignExpcomPopWidowTextView;

public class DispatchHelperBatchSignActivity_ViewBinding implements Unbinder {
  private DispatchHelperBatchSignActivity target;

  /**
   * Held so unbind can remove the click listener it attached.
   */
  private View signerTemplateView;

  @UiThread
  public DispatchHelperBatchSignActivity_ViewBinding(final DispatchHelperBatchSignActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the ID is missing or the view has the wrong type; the
    // description string names the field in that error.
    target.tvUnsignCount = Utils.findRequiredViewAsType(source, R.id.tv_unsign_count, "field 'tvUnsignCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tvSort, "field 'tvSort'", SelectBatchSignExpcomPopWidowTextView.class);
    target.tvMailnoStatus = Utils.findRequiredViewAsType(source, R.id.tv_mailno_status, "field 'tvMailnoStatus'", TextView.class);
    target.tvCanSignExpCom = Utils.findRequiredViewAsType(source, R.id.tv_can_sign_exp_com, "field 'tvCanSignExpCom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_signer_template, "method 'onCliCkSignerTemplate'");
    signerTemplateView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the template
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCliCkSignerTemplate(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DispatchHelperBatchSignActivity target = this.target;
    // Clearing target first makes a second unbind fail fast rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnsignCount = null;
    target.recyclerView = null;
    target.tvSelectCount = null;
    target.tvSort = null;
    target.tvMailnoStatus = null;
    target.tvCanSignExpCom = null;

    // Removing the listener drops the view's reference back to the activity through the anonymous
    // listener.
    signerTemplateView.setOnClickListener(null);
    signerTemplateView = null;
  }
}
