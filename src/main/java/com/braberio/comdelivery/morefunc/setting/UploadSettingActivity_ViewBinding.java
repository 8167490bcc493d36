/*
 * Connects the upload settings screen's layout to its fields: the constructor looks up four
 * required views by id, stores them in the activity and forwards the switch's checked changes to
 * onAutoUploadCheckedChanged. unbind undoes this by clearing those fields and the switch listener,
 * and may run only once.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class UploadSettingActivity_ViewBinding implements Unbinder {
    private UploadSettingActivity target;

    private View switchAutoUploadView;

    @UiThread
    public UploadSettingActivity_ViewBinding(final UploadSettingActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an error naming this field and method when the id is absent from source; the
        // description text is used only in that message.
        view = Utils.findRequiredView(source, R.id.switchAutoUpload, "field 'switchAutoUpload' and method 'onAutoUploadCheckedChanged'");
        target.switchAutoUpload = Utils.castView(view, R.id.switchAutoUpload, "field 'switchAutoUpload'", SwitchCompat.class);
        // Kept so unbind can still detach the listener after the activity's field has been
        // cleared.
        switchAutoUploadView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onAutoUploadCheckedChanged(p0, p1);
            }
        });
        target.layoutUploadSetting = Utils.findRequiredViewAsType(source, R.id.layout_upload_setting, "field 'layoutUploadSetting'", LinearLayout.class);
        target.etTime = Utils.findRequiredViewAsType(source, R.id.etTime, "field 'etTime'", StdEditText.class);
        target.etUploadSaveTime = Utils.findRequiredViewAsType(source, R.id.et_upload_save_time, "field 'etUploadSaveTime'", StdEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadSettingActivity target = this.target;
        // A second call throws, because target is nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchAutoUpload = null;
        target.layoutUploadSetting = null;
        target.etTime = null;
        target.etUploadSaveTime = null;

        ((CompoundButton) switchAutoUploadView).setOnCheckedChangeListener(null);
        switchAutoUploadView = null;
    }
}
