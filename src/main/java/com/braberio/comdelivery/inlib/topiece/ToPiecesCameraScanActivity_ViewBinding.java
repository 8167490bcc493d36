/*
 * Connects ToPiecesCameraScanActivity's annotated fields to their views in the inflated layout and
 * sends taps on tv_expcom to onExpcomClick. The constructor finds each required view and assigns
 * it. unbind nulls those fields and detaches the click listener, and may be called only once.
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
import com.braberio.library.widget.view.StdEditText;

public class ToPiecesCameraScanActivity_ViewBinding implements Unbinder {
    private ToPiecesCameraScanActivity target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View viewTvExpcom;

    @UiThread
    public ToPiecesCameraScanActivity_ViewBinding(final ToPiecesCameraScanActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_expcom, "field 'tvExpcom' and method 'onExpcomClick'");
        target.tvExpcom = Utils.castView(view, R.id.tv_expcom, "field 'tvExpcom'", TextView.class);
        viewTvExpcom = view;
        // ButterKnife's debouncing listener drops rapid repeat taps, so the selection screen is
        // not launched twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onExpcomClick(v);
            }
        });
        target.etCarSign = Utils.findRequiredViewAsType(source, R.id.et_car_sign, "field 'etCarSign'", StdEditText.class);
        target.etTaskCode = Utils.findRequiredViewAsType(source, R.id.et_task_code, "field 'etTaskCode'", StdEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ToPiecesCameraScanActivity target = this.target;
        // A second unbind throws instead of failing silently on already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvExpcom = null;
        target.etCarSign = null;
        target.etTaskCode = null;

        viewTvExpcom.setOnClickListener(null);
        viewTvExpcom = null;
    }
}
