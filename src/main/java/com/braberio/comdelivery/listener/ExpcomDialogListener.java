/*
 * Callback for a dialog that reports dismissal or a chosen ExpcomBean.
 */
package com.braberio.comdelivery.listener;

import com.braberio.comdelivery.data.db.res.ExpcomBean;

public interface ExpcomDialogListener {
    void dismiss();
    void onExpcomSelected(ExpcomBean expcom);
}
