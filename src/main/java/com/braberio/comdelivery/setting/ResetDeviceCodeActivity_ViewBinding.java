/*
 * Binds each of ResetDeviceCodeActivity's thirteen view fields to the view with the matching id in
 * source, casting each to its field's type, and clears them all on unbind. The target reference
 * also works as a guard: unbind nulls it first, so a second unbind throws IllegalStateException
 * instead of running again.
 */
package com.braberio.comdelivery.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class ResetDeviceCodeActivity_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until the first unbind.
     */
    private ResetDeviceCodeActivity target;


    @UiThread
    public ResetDeviceCodeActivity_ViewBinding(ResetDeviceCodeActivity target, View source) {
        this.target = target;


        // Each lookup throws if the layout has no view with that id, and the quoted field name
        // appears in the error. A failure stops binding, so fields listed after it stay
        // unassigned.
        target.rbAutoGet = Utils.findRequiredViewAsType(source, R.id.rb_auto_get, "field 'rbAutoGet'", RadioButton.class);
        target.rbRandomGet = Utils.findRequiredViewAsType(source, R.id.rb_random_get, "field 'rbRandomGet'", RadioButton.class);
        target.rbEditGet = Utils.findRequiredViewAsType(source, R.id.rb_edit_get, "field 'rbEditGet'", RadioButton.class);
        target.rgRule = Utils.findRequiredViewAsType(source, R.id.rg_rule, "field 'rgRule'", RadioGroup.class);
        target.btnAutoGet = Utils.findRequiredViewAsType(source, R.id.btn_auto_get, "field 'btnAutoGet'", Button.class);
        target.layoutAutoGet = Utils.findRequiredViewAsType(source, R.id.layout_auto_get, "field 'layoutAutoGet'", LinearLayout.class);
        target.btnCreate = Utils.findRequiredViewAsType(source, R.id.btn_create, "field 'btnCreate'", Button.class);
        target.layoutRandom = Utils.findRequiredViewAsType(source, R.id.layout_random, "field 'layoutRandom'", LinearLayout.class);
        // Bound as the library's StdEditText, so the view with this id in the layout must be of
        // that type or a subclass.
        target.etDeviceCode = Utils.findRequiredViewAsType(source, R.id.et_device_code, "field 'etDeviceCode'", StdEditText.class);
        target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", LinearLayout.class);
        target.oldDeviceCode = Utils.findRequiredViewAsType(source, R.id.old_device_code, "field 'oldDeviceCode'", TextView.class);
        target.createDeviceCode = Utils.findRequiredViewAsType(source, R.id.create_device_code, "field 'createDeviceCode'", TextView.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local so the field can be nulled before the views are released.
        ResetDeviceCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // After these assignments, any later access through the activity's view fields sees null.
        target.rbAutoGet = null;
        target.rbRandomGet = null;
        target.rbEditGet = null;
        target.rgRule = null;
        target.btnAutoGet = null;
        target.layoutAutoGet = null;
        target.btnCreate = null;
        target.layoutRandom = null;
        target.etDeviceCode = null;
        target.layoutEdit = null;
        target.oldDeviceCode = null;
        target.createDeviceCode = null;
        target.btnSave = null;
    }
}
