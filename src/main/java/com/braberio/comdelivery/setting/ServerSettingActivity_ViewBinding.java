/*
 * Binds ServerSettingActivity's etGpUrl field to the EditText with id et_url in source and sets it
 * back to null on unbind. The target is cleared first, so a second unbind throws
 * IllegalStateException.
 */
package com.braberio.comdelivery.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;

public class ServerSettingActivity_ViewBinding implements Unbinder {

    private ServerSettingActivity target;


    @UiThread
    public ServerSettingActivity_ViewBinding(ServerSettingActivity target, View source) {
        this.target = target;


        // Throws if et_url is absent from the layout.
        target.etGpUrl = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'etGpUrl'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ServerSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.etGpUrl = null;
    }
}
