/*
 * When an express company is picked, sends it back to the caller under the "express" extra with
 * result code 162, then closes.
 */
package com.braberio.comdelivery.comom.biz;

import android.content.Intent;

import com.braberio.comdelivery.data.db.res.ExpcomBean;

public class SelectExpcomBackActivity extends BaseSelectExpcomActivity {

    @Override
    protected void onExpcomSelected(ExpcomBean expcomModel) {
        Intent intent = new Intent();
        intent.putExtra("express", expcomModel);
        setResult(162, intent);
        finish();
    }
}
