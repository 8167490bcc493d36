/*
 * Connects SelectBranchActivity to its layout: it stores the branch field, recycler view and item
 * layout in the activity's fields, and makes clicks on the branch field call onEtBranchClick
 * through a debouncing listener. unbind clears those fields and the click listener, and throws if
 * it is called a second time.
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

public class SelectBranchActivity_ViewBinding implements Unbinder {
  private SelectBranchActivity target;

  private View viewEtBranch;

  @UiThread
  public SelectBranchActivity_ViewBinding(final SelectBranchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_branch, "field 'etBranch' and method 'onEtBranchClick'");
    // Only the branch field gets a click listener, so it is the only view kept for unbind.
    target.etBranch = Utils.castView(view, R.id.et_branch, "field 'etBranch'", StdEditText.class);
    viewEtBranch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEtBranchClick(clicked);
      }
    });
    // findRequiredViewAsType finds and casts in one step, since these views take no click handler.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBranchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBranch = null;
    target.recyclerView = null;
    target.layoutItem = null;

    viewEtBranch.setOnClickListener(null);
    viewEtBranch = null;
  }
}
