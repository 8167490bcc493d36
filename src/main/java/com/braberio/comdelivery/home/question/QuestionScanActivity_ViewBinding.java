/*
 * Connects QuestionScanActivity to its layout when ButterKnife.bind is called. The constructor
 * finds each required view, puts the two views into the activity's fields, and routes clicks on
 * the company label, the upload button and the save button to their handlers. unbind clears those
 * fields and listeners again.
 */
package com.braberio.comdelivery.home.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class QuestionScanActivity_ViewBinding implements Unbinder {
  private QuestionScanActivity target;

  /**
   * These views hold click listeners and are kept so unbind can detach them.
   */
  private View view2131231303;
  private View view2131230829;
  private View view2131230815;

  @UiThread
  public QuestionScanActivity_ViewBinding(final QuestionScanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_exp_com, "field 'tvExpCom' and method 'onClickExpCom'");
    target.tvExpCom = Utils.castView(view, R.id.tv_exp_com, "field 'tvExpCom'", TextView.class);
    view2131231303 = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so a double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExpCom(p0);
      }
    });
    target.etBarcode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etBarcode'", StdEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onClickUpload'");
    view2131230829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpload(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClickSave'");
    view2131230815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionScanActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpCom = null;
    target.etBarcode = null;

    view2131231303.setOnClickListener(null);
    view2131231303 = null;
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131230815.setOnClickListener(null);
    view2131230815 = null;
  }
}
