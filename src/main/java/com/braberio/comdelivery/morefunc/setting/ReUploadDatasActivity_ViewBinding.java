/*
 * ButterKnife view binding for ReUploadDatasActivity. The constructor looks up tvSelectDate and
 * recyclerView by id in the source view and stores them in the activity's fields, and unbind
 * clears those fields. unbind can run only once, because the target is nulled and a second call
 * throws.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class ReUploadDatasActivity_ViewBinding implements Unbinder {
  private ReUploadDatasActivity target;

  @UiThread
  public ReUploadDatasActivity_ViewBinding(ReUploadDatasActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvSelectDate = Utils.findRequiredViewAsType(source, R.id.tvSelectDate, "field 'tvSelectDate'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReUploadDatasActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectDate = null;
    target.recyclerView = null;
  }
}
