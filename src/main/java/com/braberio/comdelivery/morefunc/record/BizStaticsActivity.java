/*
 * Menu screen that opens one of three record statistics screens. Each click handler starts its
 * target and then finishes this activity, so Back from the target does not return here.
 */
package com.braberio.comdelivery.morefunc.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BaseActivity;

public class BizStaticsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_statics);
        initTitle("记录统计");
    }

    public void onQueryRecordStaticsClick(View view) {

        Intent intent = new Intent(context, BizQueryRecordStaticsActivity.class);
        startActivity(intent);
        finish();
    }

    public void onMonthDispatchClick(View view) {

        Intent intent = new Intent(context, MonthDispatchActivity.class);
        startActivity(intent);
        finish();
    }

    public void onQueryExpcomRecordStaticsClick(View view) {

        // Opens the query form whose extras feed BizRecordStaticsByExpcomActivity.
        Intent intent = new Intent(context, BizQueryRecordStaticsByExpcomActivity.class);
        startActivity(intent);
        finish();
    }
}
