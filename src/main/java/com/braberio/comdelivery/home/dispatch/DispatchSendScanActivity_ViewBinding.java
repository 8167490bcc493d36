/*
 * Connects DispatchSendScanActivity's layout to its fields and click methods. The constructor
 * finds each required view in source, assigns the eight annotated fields and attaches debouncing
 * click listeners that call the matching activity method; unbind undoes this. Views that only have
 * a click handler, such as btn_save and btn_upload, are kept in fields solely so unbind can detach
 * their listeners. unbind works once; a second call finds target null and throws.
 */
package com.braberio.comdelivery.home.dispatch;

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

public class DispatchSendScanActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can null the activity's fields; setting it to null marks the binding as
   * cleared.
   */
  private DispatchSendScanActivity target;

  private View viewExpCom;

  private View viewManSite;

  private View viewScanDispatchMan;

  private View viewHelpDest;

  private View viewDispatchMode;

  private View viewScanHelpDispatch;

  private View viewYtoCarSignCode;

  private View viewJuTaskCode;

  private View viewUpload;

  private View viewSave;

  @UiThread
  public DispatchSendScanActivity_ViewBinding(final DispatchSendScanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and uses the description string
    // to name the field and method in the message; castView likewise fails on a wrong view type.
    view = Utils.findRequiredView(source, R.id.tv_exp_com, "field 'tvExpCom' and method 'onClickExpCom'");
    target.tvExpCom = Utils.castView(view, R.id.tv_exp_com, "field 'tvExpCom'", TextView.class);
    viewExpCom = view;
    // DebouncingOnClickListener ignores further clicks until the first has been handled, so a
    // double tap calls onClickExpCom once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExpCom(v);
      }
    });
    // etBarcode, etCarSignCode and etJTTaskCode get fields only; the activity sets etBarcode's
    // click listener itself in initData.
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
    target.etCarSignCode = Utils.findRequiredViewAsType(source, R.id.et_car_sign_code, "field 'etCarSignCode'", StdEditText.class);
    target.etJTTaskCode = Utils.findRequiredViewAsType(source, R.id.et_jt_task_code, "field 'etJTTaskCode'", StdEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_dispatch_mode, "field 'tvDispatchMode' and method 'onDirectClick'");
    target.tvDispatchMode = Utils.castView(view, R.id.tv_dispatch_mode, "field 'tvDispatchMode'", TextView.class);
    viewDispatchMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDirectClick(v);
      }
    });
    // btn_scan_help_dispatch has a handler but no activity field, so only its view is kept here.
    view = Utils.findRequiredView(source, R.id.btn_scan_help_dispatch, "method 'onScanHelpDest'");
    viewScanHelpDispatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScanHelpDest(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yto_car_sign_code, "method 'onScanYTOCarSignCode'");
    viewYtoCarSignCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScanYTOCarSignCode(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ju_task_code, "method 'onScanJTTaskCode'");
    viewJuTaskCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScanJTTaskCode(v);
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

  @Override
  @CallSuper
  public void unbind() {
    DispatchSendScanActivity target = this.target;
    // target is cleared just below, so this check makes a second unbind fail instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding views of a destroyed layout.
    target.tvExpCom = null;
    target.etBarcode = null;
    target.tvDispatchManSite = null;
    target.btnScanDispatchMan = null;
    target.tvHelpDest = null;
    target.etCarSignCode = null;
    target.etJTTaskCode = null;
    target.tvDispatchMode = null;

    // Removing each stored listener ensures no click reaches the activity after unbinding.
    viewExpCom.setOnClickListener(null);
    viewExpCom = null;
    viewManSite.setOnClickListener(null);
    viewManSite = null;
    viewScanDispatchMan.setOnClickListener(null);
    viewScanDispatchMan = null;
    viewHelpDest.setOnClickListener(null);
    viewHelpDest = null;
    viewDispatchMode.setOnClickListener(null);
    viewDispatchMode = null;
    viewScanHelpDispatch.setOnClickListener(null);
    viewScanHelpDispatch = null;
    viewYtoCarSignCode.setOnClickListener(null);
    viewYtoCarSignCode = null;
    viewJuTaskCode.setOnClickListener(null);
    viewJuTaskCode = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
