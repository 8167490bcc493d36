/*
 * Binds the nine view fields of a GridBindingPackageActivity to views found by id under a source
 * view, and clears them again on unbind. The constructor fills each field through
 * Utils.findRequiredViewAsType, which fails at bind time if an id is absent or the view has
 * another type, so a layout mismatch shows up as soon as the screen is bound. unbind may run only
 * once per binding object, and it nulls every field it set so the activity stops holding those
 * views.
 */
package com.braberio.comdelivery.outlib.binding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class GridBindingPackageActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null is how a second unbind call is detected.
     */
    private GridBindingPackageActivity target;

    @UiThread
    public GridBindingPackageActivity_ViewBinding(GridBindingPackageActivity target, View source) {
        this.target = target;

        // The quoted string is used only to name the field in the error raised when the view is
        // missing or of the wrong type.
        target.tvExpcom = Utils.findRequiredViewAsType(source, R.id.tv_expcom, "field 'tvExpcom'", TextView.class);
        target.etGrid = Utils.findRequiredViewAsType(source, R.id.et_grid, "field 'etGrid'", StdEditText.class);
        target.iconGrid = Utils.findRequiredViewAsType(source, R.id.icon_grid, "field 'iconGrid'", ImageButton.class);
        target.etPackage = Utils.findRequiredViewAsType(source, R.id.et_package, "field 'etPackage'", StdEditText.class);
        target.iconPackage = Utils.findRequiredViewAsType(source, R.id.icon_package, "field 'iconPackage'", ImageButton.class);
        target.tvScanCount = Utils.findRequiredViewAsType(source, R.id.tv_scan_count, "field 'tvScanCount'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.btnUpload = Utils.findRequiredViewAsType(source, R.id.btn_upload, "field 'btnUpload'", Button.class);
        target.tvPipeLine = Utils.findRequiredViewAsType(source, R.id.tv_pipe_line, "field 'tvPipeLine'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GridBindingPackageActivity target = this.target;
        // Guard against a double unbind: target is read first, then cleared before any field is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvExpcom = null;
        target.etGrid = null;
        target.iconGrid = null;
        target.etPackage = null;
        target.iconPackage = null;
        target.tvScanCount = null;
        target.recyclerView = null;
        target.btnUpload = null;
        target.tvPipeLine = null;
    }
}
