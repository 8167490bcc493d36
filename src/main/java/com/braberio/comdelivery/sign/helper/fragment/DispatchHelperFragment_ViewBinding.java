/*
 * Connects DispatchHelperFragment to its layout: the constructor looks up each required view under
 * the given root, stores the count labels and rows in the fragment's fields, and routes clicks on
 * thirteen rows and buttons to the matching fragment handler methods. The view passed as source
 * must already contain every listed id, or construction fails. The binding keeps the fragment and
 * each clickable view so that unbind can later null the fragment's view fields and remove every
 * listener. unbind may run only once per binding.
 */
package com.braberio.comdelivery.sign.helper.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.AutoFitTextView;
import com.braberio.library.widget.view.DrawableCenterTextView;
import com.braberio.library.widget.view.MarqueeTextView;

public class DispatchHelperFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    private DispatchHelperFragment fragment;
    /**
     * This and the next twelve fields hold each view that was given a click listener, including
     * rows the fragment never stores itself, so that unbind can detach their listeners.
     */
    private View receivePayCountView;
    private View collectCountView;
    private View refreshDataView;
    private View dispatchTotalView;
    private View goBackView;
    private View signedView;
    private View unsignedView;
    private View unUploadDataView;
    private View interceptorView;
    private View accurateCountView;
    private View changeDispatchInfoView;
    private View branchCountView;
    private View goBackScanView;

    @UiThread
    public DispatchHelperFragment_ViewBinding(final DispatchHelperFragment fragment, View source) {
        this.fragment = fragment;
        // findRequiredViewAsType throws IllegalStateException if the id is missing from source or
        // the view is not an AutoFitTextView; the quoted field name only goes into that error
        // message.
        fragment.tvDispatchTotal = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_total, "field 'tvDispatchTotal'", AutoFitTextView.class);
        fragment.tvSignCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'tvSignCount'", AutoFitTextView.class);
        fragment.tvGobackCount = Utils.findRequiredViewAsType(source, R.id.tv_goback_count, "field 'tvGobackCount'", AutoFitTextView.class);
        fragment.tvUnsignCount = Utils.findRequiredViewAsType(source, R.id.tv_unsign_count, "field 'tvUnsignCount'", AutoFitTextView.class);
        fragment.tvBranchCount = Utils.findRequiredViewAsType(source, R.id.tv_branch_count, "field 'tvBranchCount'", AutoFitTextView.class);
        fragment.tvUnuploadSignCount = Utils.findRequiredViewAsType(source, R.id.tv_unupload_sign_count, "field 'tvUnuploadSignCount'", AutoFitTextView.class);
        fragment.tvInterceptorCount = Utils.findRequiredViewAsType(source, R.id.tv_interceptor_count, "field 'tvInterceptorCount'", AutoFitTextView.class);
        fragment.tvReceiverPayCount = Utils.findRequiredViewAsType(source, R.id.tv_receiver_pay_count, "field 'tvReceiverPayCount'", AutoFitTextView.class);
        // This row is both a fragment field and a click target, so it is looked up once as a plain
        // View, then cast for the field while the same reference receives the listener.
        View view = Utils.findRequiredView(source, R.id.llReceivePayCount, "field 'llReceivePayCount' and method 'onReceivePayCountClick'");
        fragment.llReceivePayCount = Utils.castView(view, R.id.llReceivePayCount, "field 'llReceivePayCount'", LinearLayout.class);
        receivePayCountView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still pending, so a fast double tap calls onReceivePayCountClick once; every handler
        // below is wired the same way.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onReceivePayCountClick(p0);
            }
        });
        fragment.tvCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'tvCollectCount'", AutoFitTextView.class);
        view = Utils.findRequiredView(source, R.id.llCollectCount, "field 'llCollectCount' and method 'onCollectCountClick'");
        fragment.llCollectCount = Utils.castView(view, R.id.llCollectCount, "field 'llCollectCount'", LinearLayout.class);
        collectCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onCollectCountClick(p0);
            }
        });
        // The refresh button is a DrawableCenterTextView, not a LinearLayout; its clicks go to
        // onLoadingDataClick.
        view = Utils.findRequiredView(source, R.id.tvRefreshData, "field 'tvRefreshData' and method 'onLoadingDataClick'");
        fragment.tvRefreshData = Utils.castView(view, R.id.tvRefreshData, "field 'tvRefreshData'", DrawableCenterTextView.class);
        refreshDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onLoadingDataClick(p0);
            }
        });
        fragment.tvDispatchTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_total_title, "field 'tvDispatchTotalTitle'", MarqueeTextView.class);
        view = Utils.findRequiredView(source, R.id.llDispatchTotal, "field 'llDispatchTotal' and method 'onShowDispatchTotalClick'");
        fragment.llDispatchTotal = Utils.castView(view, R.id.llDispatchTotal, "field 'llDispatchTotal'", LinearLayout.class);
        dispatchTotalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onShowDispatchTotalClick(p0);
            }
        });
        fragment.tvAccurateCount = Utils.findRequiredViewAsType(source, R.id.tv_accurate_count, "field 'tvAccurateCount'", AutoFitTextView.class);
        fragment.tvChangeDispatchCount = Utils.findRequiredViewAsType(source, R.id.tv_change_dispatch_count, "field 'tvChangeDispatchCount'", AutoFitTextView.class);
        // From here on, rows have only a click handler and no fragment field, so nothing is cast
        // and the view is kept only in this binding.
        view = Utils.findRequiredView(source, R.id.llGoBack, "method 'onGoBackClick'");
        goBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onGoBackClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llSigned, "method 'onSignedClick'");
        signedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onSignedClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llUnsign, "method 'onUnSignedClick'");
        unsignedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onUnSignedClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llUnUploadData, "method 'onUnUploadClick'");
        unUploadDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onUnUploadClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llInterceptor, "method 'onInterceptorClick'");
        interceptorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onInterceptorClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llAccurate, "method 'onAccurateCountClick'");
        accurateCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onAccurateCountClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llChangeDispatchInfo, "method 'onChangeDispatchInfoCountClick'");
        changeDispatchInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onChangeDispatchInfoCountClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llGoBackScan, "method 'onGoBackScanClick'");
        goBackScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onGoBackScanClick(p0);
            }
        });
        // The llBranchPieces row feeds onBranchCountClick; its ids and handler names differ from
        // the tvBranchCount label bound above.
        view = Utils.findRequiredView(source, R.id.llBranchPieces, "method 'onBranchCountClick'");
        branchCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onBranchCountClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Calling unbind a second time finds the fragment reference already null and throws
        // instead of silently succeeding.
        DispatchHelperFragment view = fragment;
        if (view == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding drops its fragment reference before clearing anything else, so a call that
        // fails partway still counts as unbound.
        fragment = null;
        // Nulling the fragment's view fields lets the views be collected even if the fragment
        // instance outlives its layout; using a field after this yields null.
        view.tvDispatchTotal = null;
        view.tvSignCount = null;
        view.tvGobackCount = null;
        view.tvUnsignCount = null;
        view.tvBranchCount = null;
        view.tvUnuploadSignCount = null;
        view.tvInterceptorCount = null;
        view.tvReceiverPayCount = null;
        view.llReceivePayCount = null;
        view.tvCollectCount = null;
        view.llCollectCount = null;
        view.tvRefreshData = null;
        view.tvDispatchTotalTitle = null;
        view.llDispatchTotal = null;
        view.tvAccurateCount = null;
        view.tvChangeDispatchCount = null;
        // Each listener is removed before its view reference is dropped, so a retained view no
        // longer calls back into the fragment; removal order has no effect.
        receivePayCountView.setOnClickListener(null);
        receivePayCountView = null;
        collectCountView.setOnClickListener(null);
        collectCountView = null;
        refreshDataView.setOnClickListener(null);
        refreshDataView = null;
        dispatchTotalView.setOnClickListener(null);
        dispatchTotalView = null;
        goBackView.setOnClickListener(null);
        goBackView = null;
        signedView.setOnClickListener(null);
        signedView = null;
        unsignedView.setOnClickListener(null);
        unsignedView = null;
        unUploadDataView.setOnClickListener(null);
        unUploadDataView = null;
        interceptorView.setOnClickListener(null);
        interceptorView = null;
        accurateCountView.setOnClickListener(null);
        accurateCountView = null;
        changeDispatchInfoView.setOnClickListener(null);
        changeDispatchInfoView = null;
        branchCountView.setOnClickListener(null);
        branchCountView = null;
        goBackScanView.setOnClickListener(null);
        goBackScanView = null;
    }
}
