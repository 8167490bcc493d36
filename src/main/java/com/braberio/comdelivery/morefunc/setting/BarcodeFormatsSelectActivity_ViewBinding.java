/*
 * Connects the five view fields of BarcodeFormatsSelectActivity to views found by id under a root
 * view, and clears them on unbind. ButterKnife.bind locates this class by its name.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class BarcodeFormatsSelectActivity_ViewBinding implements Unbinder {
    private BarcodeFormatsSelectActivity target;

    @UiThread
    public BarcodeFormatsSelectActivity_ViewBinding(BarcodeFormatsSelectActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is absent or the view has
        // another class, so a mismatch between the layout and the field shows up at bind time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rgMode = Utils.findRequiredViewAsType(source, R.id.rgMode, "field 'rgMode'", RadioGroup.class);
        target.icRemove = Utils.findRequiredViewAsType(source, R.id.ic_remove, "field 'icRemove'", ImageView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.icAdd = Utils.findRequiredViewAsType(source, R.id.ic_add, "field 'icAdd'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BarcodeFormatsSelectActivity target = this.target;
        // A second unbind is rejected, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.rgMode = null;
        target.icRemove = null;
        target.tvCount = null;
        target.icAdd = null;
    }
}
