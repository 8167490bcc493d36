/*
 * Binds etBranch in SelectDestinationActivity to the et_branch view and routes debounced clicks to
 * onEtBranchClick; unbind clears the field and removes the listener.
 */
package com.braberio.comdelivery.comom.biz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class SelectDestinationActivity_ViewBinding implements Unbinder {
  private SelectDestinationActivity target;

  private View etBranchView;

  @UiThread
  public SelectDestinationActivity_ViewBinding(final SelectDestinationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails during binding if the layout has no et_branch, and the message names
    // the field and method that depend on it.
    view = Utils.findRequiredView(source, R.id.et_branch, "field 'etBranch' and method 'onEtBranchClick'");
    target.etBranch = Utils.castView(view, R.id.et_branch, "field 'etBranch'", StdEditText.class);
    etBranchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEtBranchClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDestinationActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBranch = null;

    // Removing the listener drops its captured reference to the activity.
    etBranchView.setOnClickListener(null);
    etBranchView = null;
  }
}
