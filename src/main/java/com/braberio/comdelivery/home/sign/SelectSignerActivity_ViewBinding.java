/*
 * Butter Knife binding for SelectSignerActivity. The constructor looks up the required
 * RecyclerView into the activity's recycleView field and wires btn_save, through a debouncing
 * click listener, to onClockSaveSigner. unbind nulls the field, removes that listener and drops
 * its references. Calling unbind a second time throws IllegalStateException because target is
 * already null.
 */
package com.braberio.comdelivery.home.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class SelectSignerActivity_ViewBinding implements Unbinder {
    private SelectSignerActivity target;

    /**
     * Kept only so unbind can remove the click listener it attached.
     */
    private View saveButton;

    @UiThread
    public SelectSignerActivity_ViewBinding(final SelectSignerActivity target, View source) {
        this.target = target;

        View view;
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycleView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClockSaveSigner'");
        saveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClockSaveSigner(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectSignerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        
        saveButton.setOnClickListener(null);
        saveButton = null;
    }
}
