/*
 * After a carrier is picked, opens the mixing scan screen for "mix_code" or the single-carrier
 * screen with the carrier as "express", then closes itself.
 */
package com.braberio.comdelivery.inlib.topiece;

import android.content.Intent;

import com.braberio.comdelivery.comom.biz.BaseSelectExpcomActivity;
import com.braberio.comdelivery.data.db.res.ExpcomBean;

public class SelectToPiecesExpcomActivity extends BaseSelectExpcomActivity {
    @Override
    protected boolean isMixEnabled() {
        return true;
    }

    @Override
    protected void onExpcomSelected(ExpcomBean selected) {
        // Reusing the incoming intent passes its extras on, such as car_sign and jt_task_code from
        // the car-sign screen.
        Intent intent = getIntent();
        if (intent == null) {
            intent = new Intent();
        }

        // getCode() must not be null, since equals is called on it.
        if (selected.getCode().equals("mix_code")) {
            intent.setClass(context, ToPiecesMixingScanActivity.class);
        } else {
            intent.setClass(context, ToPiecesScanActivity.class);//选择具体快递公司
            intent.putExtra("express", selected);
        }
        startActivity(intent);

        finish();
    }
}
