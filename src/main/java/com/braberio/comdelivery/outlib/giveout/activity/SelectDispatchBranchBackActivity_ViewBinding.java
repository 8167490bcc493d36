/*
 * Connects the activity's views to their fields by view id and routes clicks on the code field to
 * onEtBranchClick. unbind undoes that wiring, and each binding can be unbound once.
 */
package com.braberio.comdelivery.outlib.giveout.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class SelectDispatchBranchBackActivity_ViewBinding implements Unbinder {
  private SelectDispatchBranchBackActivity target;

  /**
   * Kept apart from target.etBranch so unbind can still remove the listener after the target's
   * fields are cleared.
   */
  private View etBranchView;

  @UiThread
  public SelectDispatchBranchBackActivity_ViewBinding(SelectDispatchBranchBackActivity target,
      View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, findRequiredView throws and uses this description in its
    // message. A renamed id therefore fails at bind time.
    view = Utils.findRequiredView(source, R.id.et_branch, "field 'etBranch' and method 'onEtBranchClick'");
    target.etBranch = Utils.castView(view, R.id.et_branch, "field 'etBranch'", StdEditText.class);
    etBranchView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // being handled, so a double tap does not start two queries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEtBranchClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDispatchBranchBackActivity target = this.target;
    // A second unbind fails fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBranch = null;
    target.recyclerView = null;
    target.layoutItem = null;

    // Removing the listener stops the view from keeping a reference to this binding, and through
    // it to the activity, after unbind.
    etBranchView.setOnClickListener(null);
    etBranchView = null;
  }
}
