/*
 * Binds etBranch and tvInfo in SelectDaiBranchActivity to their layout views and sends debounced
 * clicks on the code field to onEtBranchClick; unbind clears both fields and the listener.
 */
package com.braberio.comdelivery.comom.biz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class SelectDaiBranchActivity_ViewBinding implements Unbinder {
  private SelectDaiBranchActivity target;

  private View etBranchView;

  @UiThread
  public SelectDaiBranchActivity_ViewBinding(final SelectDaiBranchActivity target, View source) {
    this.target = target;

    View view;
    // Both views are required, so a layout without et_branch or tv_info fails here during binding.
    view = Utils.findRequiredView(source, R.id.et_branch, "field 'etBranch' and method 'onEtBranchClick'");
    target.etBranch = Utils.castView(view, R.id.et_branch, "field 'etBranch'", StdEditText.class);
    etBranchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEtBranchClick(p0);
      }
    });
    // tvInfo gets no listener, so only etBranchView has to be kept for unbind.
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDaiBranchActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBranch = null;
    target.tvInfo = null;

    etBranchView.setOnClickListener(null);
    etBranchView = null;
  }
}
