/*
 * Connects MosesSalesListActivity's recycleView and btnDownload fields to the views with ids
 * recyclerView and btn_download, and clears both fields on unbind.
 */
package com.braberio.comdelivery.morefunc.func;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class MosesSalesListActivity_ViewBinding implements Unbinder {
    private MosesSalesListActivity target;

    @UiThread
    public MosesSalesListActivity_ViewBinding(MosesSalesListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if the id is missing from the
        // layout or the view has another type.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycleView'", RecyclerView.class);
        target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btnDownload'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MosesSalesListActivity target = this.target;
        // The first unbind nulls target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.btnDownload = null;
    }
}
