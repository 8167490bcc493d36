/*
 * Attaches the signer screen's recycler view to its field and routes clicks on the add button to
 * onAddClick; unbind clears both and may run only once.
 */
package com.braberio.comdelivery.morefunc.signer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class SignerManagerActivity_ViewBinding implements Unbinder {
    private SignerManagerActivity target;

    private View addButtonView;

    @UiThread
    public SignerManagerActivity_ViewBinding(final SignerManagerActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_add, "method 'onAddClick'");
        addButtonView = view;
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a
        // fast double tap opens a single input dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SignerManagerActivity target = this.target;
        // Throws on a second call, because target is nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        // Detaching the listener stops later clicks from calling into the released activity.
        addButtonView.setOnClickListener(null);
        addButtonView = null;
    }
}
