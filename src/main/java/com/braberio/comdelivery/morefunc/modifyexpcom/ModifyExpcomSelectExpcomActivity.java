/*
 * Once the user picks an express company on the shared selection screen, opens
 * ModifyExpcomActivity with it in the "express" extra and closes the picker, so going back skips
 * the selection.
 */
package com.braberio.comdelivery.morefunc.modifyexpcom;

import android.content.Intent;

import com.braberio.comdelivery.comom.biz.BaseSelectExpcomActivity;
import com.braberio.comdelivery.data.db.res.ExpcomBean;

public class ModifyExpcomSelectExpcomActivity extends BaseSelectExpcomActivity {
    @Override
    protected void onExpcomSelected(ExpcomBean express) {
        Intent intent = new Intent(this, ModifyExpcomActivity.class);
        intent.putExtra("express", express);
        startActivity(intent);
        finish();
    }
}
