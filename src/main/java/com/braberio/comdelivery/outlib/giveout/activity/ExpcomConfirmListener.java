/*
 * Answers the pay confirmation shown after a courier was picked by hand: confirming runs the scan
 * with the saved number, the chosen courier and flag true, while cancelling clears the barcode box
 * for the next scan.
 */
package com.braberio.comdelivery.outlib.giveout.activity;

import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.library.widget.view.AlertDialogFragment;

// 确认框回调
class ExpcomConfirmListener implements AlertDialogFragment.Callback {
    final ExpcomSelectListener selectListener;
    final ExpcomBean expcomBean;

    ExpcomConfirmListener(ExpcomSelectListener selectListener, ExpcomBean expcomBean) {
        this.selectListener = selectListener;
        this.expcomBean = expcomBean;
    }

    @Override
    public void onResult(boolean confirm) {
        if (confirm) {
            selectListener.activity.handleScan(selectListener.content, expcomBean, true);
        } else {
            selectListener.activity.etBarcode.setContentAndFocus("");
        }
    }

}
