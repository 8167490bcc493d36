/*
 * Connects the activity's four code fields and five buttons to the views in source, and undoes
 * that in unbind. The constructor assigns the target's fields, keeps each button view and routes
 * its clicks to the matching activity method through a DebouncingOnClickListener. unbind clears
 * the same fields and listeners. The constructor must run before any target method touches the
 * fields, and unbind may succeed only once.
 */
package com.braberio.comdelivery.home.todispatchsend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braberio.comdelivery.R;
import com.braberio.library.widget.view.StdEditText;

public class ToPiecesDispatchSendInputItemActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
     */
    private ToPiecesDispatchSendInputItemActivity target;

    /**
     * Button views are kept only so unbind can remove their click listeners.
     */
    private View viewScanDjCarSign;
    private View viewScanDjTask;
    private View viewScanFjCarSign;
    private View viewScanFjTask;
    private View viewNext;

    @UiThread
    public ToPiecesDispatchSendInputItemActivity_ViewBinding(final ToPiecesDispatchSendInputItemActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the member in that error.
        target.etDJCarSignCode = Utils.findRequiredViewAsType(source, R.id.et_dj_car_sign_code, "field 'etDJCarSignCode'", StdEditText.class);
        target.etDJJTTaskCode = Utils.findRequiredViewAsType(source, R.id.et_dj_jt_task_code, "field 'etDJJTTaskCode'", StdEditText.class);
        target.etFJCarSignCode = Utils.findRequiredViewAsType(source, R.id.et_fj_car_sign_code, "field 'etFJCarSignCode'", StdEditText.class);
        target.etFJJTTaskCode = Utils.findRequiredViewAsType(source, R.id.et_fj_jt_task_code, "field 'etFJJTTaskCode'", StdEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_dj_yto_car_sign_code, "method 'onScanDJYTOCarSignCode'");
        viewScanDjCarSign = view;
        // The debouncing listener ignores a click that follows one already being handled, so one
        // tap starts at most one scan.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanDJYTOCarSignCode(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_dj_ju_task_code, "method 'onScanDJJTTaskCode'");
        viewScanDjTask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanDJJTTaskCode(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_fj_yto_car_sign_code, "method 'onScanFJYTOCarSignCode'");
        viewScanFjCarSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanFJYTOCarSignCode(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_fj_ju_task_code, "method 'onScanFJJTTaskCode'");
        viewScanFjTask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanFJJTTaskCode(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClick'");
        viewNext = view;
        // Debounced like the scan buttons, so a quick double tap does not run onNextClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ToPiecesDispatchSendInputItemActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etDJCarSignCode = null;
        target.etDJJTTaskCode = null;
        target.etFJCarSignCode = null;
        target.etFJJTTaskCode = null;

        // Listeners are removed before each view is dropped, because each anonymous listener holds
        // the activity through target.
        viewScanDjCarSign.setOnClickListener(null);
        viewScanDjCarSign = null;
        viewScanDjTask.setOnClickListener(null);
        viewScanDjTask = null;
        viewScanFjCarSign.setOnClickListener(null);
        viewScanFjCarSign = null;
        viewScanFjTask.setOnClickListener(null);
        viewScanFjTask = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
