/*
 * Binds the detail screen's recycler view and delete button into BizQueryRecordDetailActivity and
 * sends delete clicks to its onDeleteClick. unbind clears the fields and detaches the listener. A
 * missing or mistyped view fails here rather than later.
 */
package com.braberio.comdelivery.morefunc.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class BizQueryRecordDetailActivity_ViewBinding implements Unbinder {
  private BizQueryRecordDetailActivity target;

  /**
   * Kept apart from the activity field so that unbind can still remove the click listener after
   * target.btnDelete is nulled.
   */
  private View btnDeleteView;

  @UiThread
  public BizQueryRecordDetailActivity_ViewBinding(final BizQueryRecordDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onDeleteClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a fast double tap
    // does not start a second delete.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BizQueryRecordDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnDelete = null;

    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
