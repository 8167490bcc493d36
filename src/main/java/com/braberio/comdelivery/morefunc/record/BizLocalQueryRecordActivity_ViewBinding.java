/*
 * Binds the activity's seven view fields from the source view and wires three clickable views to
 * its handler methods. The clickable views are the filter toggle, the barcode query button and the
 * condition confirm button. Each click listener is a DebouncingOnClickListener whose doClick
 * forwards the view to the matching handler on the captured target. References to those three
 * views are kept so that unbind() can remove their listeners after nulling the fields. unbind()
 * may run only once: a second call throws IllegalStateException.
 */
package com.braberio.comdelivery.morefunc.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class BizLocalQueryRecordActivity_ViewBinding implements Unbinder {
  private BizLocalQueryRecordActivity target;

  /**
   * These three fields are kept only so that unbind() can detach the click listeners.
   */
  private View filterConditionsView;

  private View queryCodeView;

  private View confirmConditionsView;

  @UiThread
  public BizLocalQueryRecordActivity_ViewBinding(final BizLocalQueryRecordActivity target,
      View source) {
    this.target = target;

    // This local is reused for each of the three clickable views.
    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etBarcode = Utils.findRequiredViewAsType(source, R.id.et_barcode, "field 'etBarcode'", StdEditText.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.recyclerViewScanType = Utils.findRequiredViewAsType(source, R.id.recycler_view_scan_type, "field 'recyclerViewScanType'", RecyclerView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_upload_status, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_filter_conditions, "method 'onFilterConditionsClick'");
    filterConditionsView = view;
    // ButterKnife's debouncing listener ignores repeated clicks that arrive in quick succession,
    // so one tap cannot run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterConditionsClick(p0);
      }
    });
    // The btn_save view triggers the barcode query handler, not a save.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onQueryCodeClick'");
    queryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQueryCodeClick(p0);
      }
    });
    // The confirm button leads to onConfirmConditionsClick, which sets the confirm flag before
    // closing the drawer.
    view = Utils.findRequiredView(source, R.id.btn_save_conditions, "method 'onConfirmConditionsClick'");
    confirmConditionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmConditionsClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BizLocalQueryRecordActivity target = this.target;
    // Clearing target makes any later unbind() call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etBarcode = null;
    target.drawerLayout = null;
    target.recyclerViewScanType = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.radioGroup = null;

    // Each listener captures target, so detaching the listeners stops the views from keeping the
    // activity reachable.
    filterConditionsView.setOnClickListener(null);
    filterConditionsView = null;
    queryCodeView.setOnClickListener(null);
    queryCodeView = null;
    confirmConditionsView.setOnClickListener(null);
    confirmConditionsView = null;
  }
}
