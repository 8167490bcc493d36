/*
 * Binds the arrival scan screen's views into the activity's fields and routes five clickable views
 * to its handlers. Clicks pass through DebouncingOnClickListener, and each clickable view is held
 * here so unbind can detach its listener. unbind clears the activity's fields and listeners and
 * may run only once; a second call throws.
 */
package com.braberio.comdelivery.home.topiece;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class ToPiecesScanActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null as the already-cleared marker.
   */
  private ToPiecesScanActivity target;

  private View viewExpCom;

  private View viewYtoCarSignCode;

  private View viewJtTaskCode;

  private View viewUpload;

  private View viewSave;

  @UiThread
  public ToPiecesScanActivity_ViewBinding(final ToPiecesScanActivity target, View source) {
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
    // The three edit fields get no listener here, so none is stored for unbind; the barcode
    // field's click handler is set by the activity's own initViews.
    target.etBarcode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etBarcode'", StdEditText.class);
    target.etCarSignCode = Utils.findRequiredViewAsType(source, R.id.et_car_sign_code, "field 'etCarSignCode'", StdEditText.class);
    target.etJTTaskCode = Utils.findRequiredViewAsType(source, R.id.et_jt_task_code, "field 'etJTTaskCode'", StdEditText.class);
    // These two buttons call onScanYTOCarSignCode and onScanJTTaskCode, which start scans with
    // request codes 66 and 67. onActivityResult writes those results into the two edit fields
    // bound above.
    view = Utils.findRequiredView(source, R.id.btn_yto_car_sign_code, "method 'onScanYTOCarSignCode'");
    viewYtoCarSignCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScanYTOCarSignCode(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ju_task_code, "method 'onScanJTTaskCode'");
    viewJtTaskCode = view;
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

  /**
   * target is nulled before any other work, so a repeated call throws rather than dereferencing
   * views already set to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ToPiecesScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpCom = null;
    target.etBarcode = null;
    target.etCarSignCode = null;
    target.etJTTaskCode = null;

    viewExpCom.setOnClickListener(null);
    viewExpCom = null;
    viewYtoCarSignCode.setOnClickListener(null);
    viewYtoCarSignCode = null;
    viewJtTaskCode.setOnClickListener(null);
    viewJtTaskCode = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
