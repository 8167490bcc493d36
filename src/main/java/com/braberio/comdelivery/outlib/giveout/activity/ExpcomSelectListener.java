/*
 * Receives the courier the user picked for a scanned number, asks for pay confirmation through
 * ExpcomConfirmListener, and runs the scan directly when no dialog was shown.
 */
package com.braberio.comdelivery.outlib.giveout.activity;

import com.braberio.comdelivery.listener.ExpcomDialogListener;
import com.braberio.comdelivery.data.db.res.ExpcomBean;

// 快递选择后
class ExpcomSelectListener implements ExpcomDialogListener {
    final MixedDispatchScanActivity activity;
    final String content;

    ExpcomSelectListener(MixedDispatchScanActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onExpcomSelected(final ExpcomBean expcomBean) {
        boolean showed = activity.showPayConfirmDialog(content, expcomBean, new ExpcomConfirmListener(this, expcomBean));
        // A false result means no confirmation dialog appeared, so the scan goes ahead at once
        // with the manual-choice flag.
        if (!showed) {
            activity.handleScan(content, expcomBean, true);
        }
    }

    // 快递公司取消后
    @Override
    public void dismiss() {
        activity.etBarcode.setContentAndFocus("");
    }
}
