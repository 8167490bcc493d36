/*
 * Once a car sign is confirmed, opens SelectSubOrgsActivity with it under "car_sign" and closes
 * this screen.
 */
package com.braberio.comdelivery.outlib.giveout.activity;

import android.content.Intent;

import com.braberio.comdelivery.comom.biz.CarInScanActivity;

public class DispatchCarSignScanActivity extends CarInScanActivity {
    @Override
    public void onCarSignConfirmed(String carSign) {
        Intent intent = getIntent();
        if (intent != null) {
            // Reusing the launch intent carries its extras on to the next screen.
            intent.setClass(context, SelectSubOrgsActivity.class);
        } else {
            intent = new Intent(context, SelectSubOrgsActivity.class);
        }
        intent.putExtra("car_sign", carSign);
        startActivity(intent);
        finish();
    }
}
