/*
 * Sends the picked express company back to the caller under the "express" extra with result code
 * 162 and closes. Exiting through exitActivity only finishes and sets no result here.
 */
package com.braberio.comdelivery.comom.biz;

import android.content.Intent;

import com.braberio.comdelivery.data.db.res.ExpcomBean;

public class SelectExpressActivity extends BaseSelectExpcomActivity {

    @Override
    protected void onExpcomSelected(ExpcomBean expcomModel) {
        Intent intent = new Intent();
        intent.putExtra("express", expcomModel);
        setResult(162, intent);

        finish();
    }

    @Override
    protected void exitActivity() {
        finish();
    }
}
