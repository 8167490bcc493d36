/*
 * Binds the code field and its debounced click handler to the activity and clears both on unbind,
 * which can be called once per binding.
 */
package com.braberio.comdelivery.outlib.giveout.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class SelectSubOrgsActivity_ViewBinding implements Unbinder {
  private SelectSubOrgsActivity target;

  private View etBranchView;

  @UiThread
  public SelectSubOrgsActivity_ViewBinding(SelectSubOrgsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, so a missing id fails at
    // bind time.
    view = Utils.findRequiredView(source, R.id.et_branch, "field 'etBranch' and method 'onEtBranchClick'");
    target.etBranch = Utils.castView(view, R.id.et_branch, "field 'etBranch'", StdEditText.class);
    etBranchView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap cannot start two lookups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEtBranchClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSubOrgsActivity target = this.target;
    // Unbinding twice throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBranch = null;

    // The saved view reference lets the listener be removed after the activity's field has been
    // cleared.
    etBranchView.setOnClickListener(null);
    etBranchView = null;
  }
}
