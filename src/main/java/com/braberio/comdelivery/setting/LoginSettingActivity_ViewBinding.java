/*
 * Binds LoginSettingActivity's recyclerView field to the view with id recyclerView in the given
 * source, and clears that field again on unbind. Because target is nulled on the first unbind, a
 * second call throws IllegalStateException.
 */
package com.braberio.comdelivery.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class LoginSettingActivity_ViewBinding implements Unbinder {

    private LoginSettingActivity target;


    @UiThread
    public LoginSettingActivity_ViewBinding(LoginSettingActivity target, View source) {
        this.target = target;


        // Throws if the layout has no view with that id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
                RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.recyclerView = null;
    }
}
