/*
 * Binds the export button from the given source view into the activity field. unbind() clears that
 * field and may run only once: a second call throws IllegalStateException because target has
 * already been set to null.
 */
package com.braberio.comdelivery.morefunc.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class BizCopyDataTextActivity_ViewBinding implements Unbinder {
  private BizCopyDataTextActivity target;

  @UiThread
  public BizCopyDataTextActivity_ViewBinding(BizCopyDataTextActivity target, View source) {
    this.target = target;

    target.btnGiveOutCopy = Utils.findRequiredViewAsType(source, R.id.btnGiveOutCopy, "field 'btnGiveOutCopy'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BizCopyDataTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGiveOutCopy = null;
  }
}
