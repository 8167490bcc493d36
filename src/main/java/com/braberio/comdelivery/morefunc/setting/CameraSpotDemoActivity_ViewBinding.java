/*
 * Connects the spot view and result list fields of CameraSpotDemoActivity to views found by id,
 * and nulls them on unbind. ButterKnife.bind locates this class by name.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.qrscan.BarcodeSpotView;

public class CameraSpotDemoActivity_ViewBinding implements Unbinder {
    private CameraSpotDemoActivity target;

    @UiThread
    public CameraSpotDemoActivity_ViewBinding(CameraSpotDemoActivity target, View source) {
        this.target = target;

        // Throws an exception naming the field if the id is missing or the view has another class.
        target.spotView = Utils.findRequiredViewAsType(source, R.id.spotView, "field 'spotView'", BarcodeSpotView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraSpotDemoActivity target = this.target;
        // A second unbind is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spotView = null;
        target.listView = null;
    }
}
