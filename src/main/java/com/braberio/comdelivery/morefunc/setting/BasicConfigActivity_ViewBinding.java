/*
 * Connects the twelve view fields of BasicConfigActivity to views found by id under a root view:
 * the text views, two auto-fit text views and the upgrade button. It nulls them again on unbind.
 * ButterKnife.bind locates this class by name.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.AutoFitTextView;

public class BasicConfigActivity_ViewBinding implements Unbinder {
    private BasicConfigActivity target;

    /**
     * source is the root searched for every id, so it must already hold the inflated layout.
     */
    @UiThread
    public BasicConfigActivity_ViewBinding(BasicConfigActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing or the view is
        // of another class. The layout and these types must therefore agree, including
        // AutoFitTextView for the two auto-fit fields.
        target.tvDevId = Utils.findRequiredViewAsType(source, R.id.tv_dev_id, "field 'tvDevId'", TextView.class);
        target.tvCurrentSite = Utils.findRequiredViewAsType(source, R.id.tv_current_site, "field 'tvCurrentSite'", TextView.class);
        target.tvPulse = Utils.findRequiredViewAsType(source, R.id.tv_pulse, "field 'tvPulse'", TextView.class);
        target.tvUploadLimit = Utils.findRequiredViewAsType(source, R.id.tv_upload_limit, "field 'tvUploadLimit'", TextView.class);
        target.tvUploadTime = Utils.findRequiredViewAsType(source, R.id.tv_upload_time, "field 'tvUploadTime'", TextView.class);
        target.tvServerVersion = Utils.findRequiredViewAsType(source, R.id.tv_server_version, "field 'tvServerVersion'", TextView.class);
        target.tvNativeVersion = Utils.findRequiredViewAsType(source, R.id.tv_native_version, "field 'tvNativeVersion'", TextView.class);
        target.tvUpgradeContent = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_content, "field 'tvUpgradeContent'", AutoFitTextView.class);
        target.tvApkUrl = Utils.findRequiredViewAsType(source, R.id.tv_apk_url, "field 'tvApkUrl'", AutoFitTextView.class);
        target.tvApkSize = Utils.findRequiredViewAsType(source, R.id.tv_apk_size, "field 'tvApkSize'", TextView.class);
        target.tvInterceptorExpCom = Utils.findRequiredViewAsType(source, R.id.tv_interceptor_exp_com, "field 'tvInterceptorExpCom'", TextView.class);
        target.btnUpgrade = Utils.findRequiredViewAsType(source, R.id.btn_upgrade, "field 'btnUpgrade'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BasicConfigActivity target = this.target;
        // Guards against a second unbind, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity no longer holds the views after unbinding.
        target.tvDevId = null;
        target.tvCurrentSite = null;
        target.tvPulse = null;
        target.tvUploadLimit = null;
        target.tvUploadTime = null;
        target.tvServerVersion = null;
        target.tvNativeVersion = null;
        target.tvUpgradeContent = null;
        target.tvApkUrl = null;
        target.tvApkSize = null;
        target.tvInterceptorExpCom = null;
        target.btnUpgrade = null;
    }
}
