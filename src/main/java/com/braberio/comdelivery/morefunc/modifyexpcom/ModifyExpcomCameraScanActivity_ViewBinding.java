/*
 * Connects the tv_expcom label of ModifyExpcomCameraScanActivity to its tvExpcom field and clears
 * that field on unbind; no other views of that screen are bound here.
 */
package com.braberio.comdelivery.morefunc.modifyexpcom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class ModifyExpcomCameraScanActivity_ViewBinding implements Unbinder {
    private ModifyExpcomCameraScanActivity target;

    @UiThread
    public ModifyExpcomCameraScanActivity_ViewBinding(ModifyExpcomCameraScanActivity target, View source) {
        this.target = target;

        target.tvExpcom = Utils.findRequiredViewAsType(source, R.id.tv_expcom, "field 'tvExpcom'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyExpcomCameraScanActivity target = this.target;
        // The first unbind nulls target, so unbinding twice throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvExpcom = null;
    }
}
