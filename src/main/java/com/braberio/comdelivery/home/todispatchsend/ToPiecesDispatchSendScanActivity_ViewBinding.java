/*
 * Looks up the views of the dispatch-send scan screen inside a given root view, stores them in the
 * activity's fields and routes their clicks to the activity's handler methods. The constructor
 * does all the binding in one pass on the UI thread. unbind reverses it by nulling the activity's
 * view fields and detaching every click listener. Each clickable view is also held in this
 * object's own fields so unbind can reach it later. An instance can be unbound once; a second
 * unbind throws.
 */
package com.braberio.comdelivery.home.todispatchsend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class ToPiecesDispatchSendScanActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set in the constructor and cleared to null by unbind, which is how a
   * repeated unbind is detected.
   */
  private ToPiecesDispatchSendScanActivity target;

  /**
   * Kept only so unbind can remove the click listener from this same view; the other view fields
   * below serve the same purpose.
   */
  private View viewExpCom;

  private View viewManSite;

  private View viewScanDispatchMan;

  private View viewHelpDest;

  private View viewTaskCode;

  private View viewCarSign;

  private View viewScanHelpDispatch;

  private View viewUpload;

  private View viewSave;

  /**
   * Each lookup uses findRequiredView, which throws an exception naming the quoted field or method
   * when the id is absent from the layout, so a missing id fails here instead of leaving a null
   * field. Clicks go through DebouncingOnClickListener, which ignores a further click arriving
   * before clicks are re-enabled on the main thread, so a quick double tap calls the handler once.
   */
  @UiThread
  public ToPiecesDispatchSendScanActivity_ViewBinding(final ToPiecesDispatchSendScanActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_exp_com, "field 'tvExpCom' and method 'onClickExpCom'");
    target.tvExpCom = Utils.castView(view, R.id.tv_exp_com, "field 'tvExpCom'", TextView.class);
    viewExpCom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExpCom(v);
      }
    });
    // The barcode field is bound without a click handler, so no view of it is kept for unbind.
    target.etBarcode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etBarcode'", StdEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_man_site, "field 'tvDispatchManSite' and method 'onClickDispatchManSite'");
    target.tvDispatchManSite = Utils.castView(view, R.id.tv_man_site, "field 'tvDispatchManSite'", TextView.class);
    viewManSite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDispatchManSite(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan_dispatch_man, "field 'btnScanDispatchMan' and method 'onScanDispatchManSite'");
    target.btnScanDispatchMan = Utils.castView(view, R.id.btn_scan_dispatch_man, "field 'btnScanDispatchMan'", ImageButton.class);
    viewScanDispatchMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScanDispatchManSite(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help_dest, "field 'tvHelpDest' and method 'onClickHelpDest'");
    target.tvHelpDest = Utils.castView(view, R.id.tv_help_dest, "field 'tvHelpDest'", TextView.class);
    viewHelpDest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHelpDest(v);
      }
    });
    // The task-code text view is wired to onScanJTTaskCode, and the car-sign text view below is
    // wired to onScanYTOCarSignCode.
    view = Utils.findRequiredView(source, R.id.tv_task_code, "field 'tvTaskCode' and method 'onScanJTTaskCode'");
    target.tvTaskCode = Utils.castView(view, R.id.tv_task_code, "field 'tvTaskCode'", TextView.class);
    viewTaskCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScanJTTaskCode(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_sign, "field 'tvCarSign' and method 'onScanYTOCarSignCode'");
    target.tvCarSign = Utils.castView(view, R.id.tv_car_sign, "field 'tvCarSign'", TextView.class);
    viewCarSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScanYTOCarSignCode(v);
      }
    });
    // The last three views are buttons with a handler only; the activity has no field for them, so
    // castView is not called.
    view = Utils.findRequiredView(source, R.id.btn_scan_help_dispatch, "method 'onScanHelpDest'");
    viewScanHelpDispatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScanHelpDest(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onClickUpload'");
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUpload(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClickSave'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave(v);
      }
    });
  }

  /**
   * this.target is cleared before anything else, so a second call finds null and throws instead of
   * touching views again. The activity's fields are nulled first. Then each listener is detached
   * and the held view released, so no anonymous listener still references the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    ToPiecesDispatchSendScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpCom = null;
    target.etBarcode = null;
    target.tvDispatchManSite = null;
    target.btnScanDispatchMan = null;
    target.tvHelpDest = null;
    target.tvTaskCode = null;
    target.tvCarSign = null;

    viewExpCom.setOnClickListener(null);
    viewExpCom = null;
    viewManSite.setOnClickListener(null);
    viewManSite = null;
    viewScanDispatchMan.setOnClickListener(null);
    viewScanDispatchMan = null;
    viewHelpDest.setOnClickListener(null);
    viewHelpDest = null;
    viewTaskCode.setOnClickListener(null);
    viewTaskCode = null;
    viewCarSign.setOnClickListener(null);
    viewCarSign = null;
    viewScanHelpDispatch.setOnClickListener(null);
    viewScanHelpDispatch = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
