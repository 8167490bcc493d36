/*
 * Binds SignerTemplateActivity's recycler view and its add and download buttons in the Butter
 * Knife style. Each debounced click is forwarded to onClickTemplate or onDownload, and unbind
 * clears the field and the listeners once and throws if called again.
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

public class SignerTemplateActivity_ViewBinding implements Unbinder {
    private SignerTemplateActivity target;

    /**
     * The two buttons have no field on the activity, so their views are kept here only to detach
     * the listeners in unbind.
     */
    private View btnAddView;
    private View btnDownloadView;

    @UiThread
    public SignerTemplateActivity_ViewBinding(final SignerTemplateActivity target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if the layout lacks recycler_view, naming the field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClickTemplate'");
        btnAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTemplate(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_download, "method 'onDownload'");
        btnDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDownload(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SignerTemplateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        // Detaching the listeners drops their references to the activity.
        btnAddView.setOnClickListener(null);
        btnAddView = null;
        btnDownloadView.setOnClickListener(null);
        btnDownloadView = null;
    }
}
