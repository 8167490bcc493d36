/*
 * Finds the scan-type, start-time, end-time, barcode and upload-status views inside the given root
 * view and stores them in the matching fields of BizQueryRecordActivity, and unbind clears those
 * fields again. Each lookup is a required one, so a layout that lacks one of these ids, or holds a
 * view of another type, fails here at construction instead of leaving a null field.
 */
package com.braberio.comdelivery.morefunc.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class BizQueryRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds it empty and throws instead of passing
   * silently.
   */
  private BizQueryRecordActivity target;

  @UiThread
  public BizQueryRecordActivity_ViewBinding(BizQueryRecordActivity target, View source) {
    this.target = target;

    target.tvScanType = Utils.findRequiredViewAsType(source, R.id.tvScanType, "field 'tvScanType'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    target.etBarcode = Utils.findRequiredViewAsType(source, R.id.et_barcode, "field 'etBarcode'", StdEditText.class);
    target.rgUploadStatus = Utils.findRequiredViewAsType(source, R.id.rg_upload_status, "field 'rgUploadStatus'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BizQueryRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScanType = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.etBarcode = null;
    target.rgUploadStatus = null;
  }
}
