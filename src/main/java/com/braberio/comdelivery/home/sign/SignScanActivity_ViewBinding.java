/*
 * Binds SignScanActivity's views and click handlers to the layout in the Butter Knife style. The
 * constructor looks up each required view by id, assigns five view fields on the activity and
 * attaches debounced click listeners that forward to four activity methods. unbind reverses this
 * and may be called only once.
 */
package com.braberio.comdelivery.home.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.MarqueeTextView;
import com.braberio.library.widget.view.StdEditText;

public class SignScanActivity_ViewBinding implements Unbinder {
    private SignScanActivity target;

    /**
     * Kept so unbind can detach the listeners after the activity's fields are cleared.
     */
    private View tvSignerView;
    private View tvSignerTemplateView;
    private View btnUploadView;
    private View btnSaveView;

    @UiThread
    public SignScanActivity_ViewBinding(final SignScanActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, naming the field in the
        // message, so a layout without any of these ids fails here at bind time.
        target.etBarcode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etBarcode'", StdEditText.class);
        // tv_signer is both a field and a click target, so it is looked up once, cast, and kept
        // for its listener.
        view = Utils.findRequiredView(source, R.id.tv_signer, "field 'tvSigner' and method 'onCliCkSigner'");
        target.tvSigner = Utils.castView(view, R.id.tv_signer, "field 'tvSigner'", MarqueeTextView.class);
        tvSignerView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so one burst of
        // taps does not start onCliCkSigner several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCliCkSigner(p0);
            }
        });
        target.tvCanSignExpCom = Utils.findRequiredViewAsType(source, R.id.tv_can_sign_exp_com, "field 'tvCanSignExpCom'", MarqueeTextView.class);
        target.tvCheckTip = Utils.findRequiredViewAsType(source, R.id.tv_check_tip, "field 'tvCheckTip'", TextView.class);
        target.switchSavePic = Utils.findRequiredViewAsType(source, R.id.switch_save_pic, "field 'switchSavePic'", SwitchCompat.class);
        // tv_signer_template has no field on the activity, only its click handler.
        view = Utils.findRequiredView(source, R.id.tv_signer_template, "method 'onCliCkSignerTemplate'");
        tvSignerTemplateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCliCkSignerTemplate(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onClickUpload'");
        btnUploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUpload(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClickSave'");
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSave(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SignScanActivity target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etBarcode = null;
        target.tvSigner = null;
        target.tvCanSignExpCom = null;
        target.tvCheckTip = null;
        target.switchSavePic = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // keep it reachable.
        tvSignerView.setOnClickListener(null);
        tvSignerView = null;
        tvSignerTemplateView.setOnClickListener(null);
        tvSignerTemplateView = null;
        btnUploadView.setOnClickListener(null);
        btnUploadView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
