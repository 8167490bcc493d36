/*
 * After a carrier is picked from a list that offers the mixed option, opens either the mixing scan
 * screen for code "mix_code" or the single-carrier screen with the carrier as "express", then
 * closes itself.
 */
package com.braberio.comdelivery.inlib.topiece;

import android.content.Intent;

import com.braberio.comdelivery.comom.biz.BaseSelectExpcomActivity;
import com.braberio.comdelivery.data.db.res.ExpcomBean;

public class SelectAreaToPiecesExpcomActivity extends BaseSelectExpcomActivity {
    @Override
    protected boolean isMixEnabled() {
        return true;
    }

    @Override
    protected void onExpcomSelected(ExpcomBean selected) {
        // A fresh intent, so no extras this screen was started with are passed on.
        Intent intent = new Intent();
        // getCode() must not be null, since equals is called on it.
        if (selected.getCode().equals("mix_code")) {
            intent.setClass(context, AreaToPiecesMixingScanActivity.class);
        } else {
            intent.setClass(context, AreaToPiecesScanActivity.class);//选择具体快递公司
            intent.putExtra("express", selected);
        }
        startActivity(intent);

        finish();
    }
}
