/*
 * Connects UserBindingActivity's annotated fields and click handlers to its layout. The
 * constructor looks up each required view (a missing id throws, with the given description),
 * assigns the fields, and wraps the add and update clicks in debouncing listeners that filter
 * rapid repeat taps before calling onAddClick or onUpdateClick. The two clicked views are kept so
 * unbind can detach their listeners.
 */
package com.braberio.comdelivery.morefunc.binding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class UserBindingActivity_ViewBinding implements Unbinder {
    private UserBindingActivity target;

    private View addButtonView;
    private View updateButtonView;

    @UiThread
    public UserBindingActivity_ViewBinding(final UserBindingActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
                RecyclerView.class);
        View addView = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onAddClick'");
        target.btnAdd = Utils.castView(addView, R.id.btn_add, "field 'btnAdd'",
                ImageButton.class);
        this.addButtonView = addView;
        addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddClick(v);
            }
        });
        // The update button has no field in the activity, so it is kept only here so unbind can
        // clear its listener.
        View originUpdateButton;
        (originUpdateButton = Utils.findRequiredView(source, R.id.btn_update, "method 'onUpdateClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onUpdateClick(v);
                    }
                });
        this.updateButtonView = originUpdateButton;
    }

    @Override
    @CallSuper
    public void unbind() {
        UserBindingActivity target = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
            target.btnAdd = null;
            this.addButtonView.setOnClickListener(null);
            this.addButtonView = null;
            this.updateButtonView.setOnClickListener(null);
            this.updateButtonView = null;
        }
    }
}
