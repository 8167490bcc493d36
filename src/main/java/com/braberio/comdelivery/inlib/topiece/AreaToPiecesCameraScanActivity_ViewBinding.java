/*
 * Binds AreaToPiecesCameraScanActivity's express-company text view in the ButterKnife pattern and
 * routes its debounced clicks to onExpcomClick; unbind clears the field and listener, and throws
 * IllegalStateException if called a second time.
 */
package com.braberio.comdelivery.inlib.topiece;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class AreaToPiecesCameraScanActivity_ViewBinding implements Unbinder {
    private AreaToPiecesCameraScanActivity target;
    private View viewTvExpcom;

    @UiThread
    public AreaToPiecesCameraScanActivity_ViewBinding(final AreaToPiecesCameraScanActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws if tv_expcom is missing from the layout or is not a TextView, so a
        // mismatch fails when the activity is bound.
        view = Utils.findRequiredView(source, R.id.tv_expcom, "field 'tvExpcom' and method 'onExpcomClick'");
        target.tvExpcom = Utils.castView(view, R.id.tv_expcom, "field 'tvExpcom'", TextView.class);
        viewTvExpcom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExpcomClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AreaToPiecesCameraScanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvExpcom = null;

        // The listener is removed from the kept view so it no longer references the activity.
        viewTvExpcom.setOnClickListener(null);
        viewTvExpcom = null;
    }
}
