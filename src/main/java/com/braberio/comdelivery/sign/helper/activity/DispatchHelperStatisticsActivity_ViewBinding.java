/*
 * Connects the three annotated view fields of DispatchHelperStatisticsActivity to views found
 * under the given root, and sets them back to null on unbind.
 */
package com.braberio.comdelivery.sign.helper.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class DispatchHelperStatisticsActivity_ViewBinding implements Unbinder {
    private DispatchHelperStatisticsActivity target;

    @UiThread
    public DispatchHelperStatisticsActivity_ViewBinding(DispatchHelperStatisticsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.tvStatisticsTotal = Utils.findRequiredViewAsType(source, R.id.tv_statistics_total, "field 'tvStatisticsTotal'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DispatchHelperStatisticsActivity target = this.target;
        // target is cleared on the first unbind, so a second call fails here instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStatisticsTotal = null;
        target.recyclerView = null;
        target.tvTip = null;
    }
}
