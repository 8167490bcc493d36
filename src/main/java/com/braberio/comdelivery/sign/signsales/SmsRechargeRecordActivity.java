package com.braberio.comdelivery.sign.signsales;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BaseActivity;

/**
 * Opened from the recharge screen's record button. recyclerView is filled only when
 * ButterKnife.bind runs for this activity.
 */
public class SmsRechargeRecordActivity extends BaseActivity {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
