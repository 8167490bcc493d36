/*
 * Lists the user's SMS recharge records in a vertical list. onCreate gives the records list to the
 * adapter once and then starts loadRecords. loadRecords clears and refills that same list from the
 * backend and tells the adapter to redraw. The list object is never replaced, so the adapter
 * always reads the current contents.
 */
package com.braberio.comdelivery.sign.signsales;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.api.ResponseChecker;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.network.response.SmsRechargeRecordResponse;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SmsRechargeRecordActivity extends BaseActivity {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  /**
   * Shared with the adapter; it is only cleared and refilled here, never reassigned.
   */
  private List<SmsRechargeRecordResponse.Record> records = new ArrayList<>();
  private SmsRechargeRecordAdapter recordAdapter;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sms_recharge_record);
    ButterKnife.bind(this);
    initTitle(getString(R.string.sms_recharge_record));

    recordAdapter = new SmsRechargeRecordAdapter(records);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(recordAdapter);
    loadRecords();
  }

  /**
   * The branch's SMS recharge orders as the backend keeps them, newest first.
   */
  private void loadRecords() {
    LoadingDialog.show(this, "正在查询充值记录...");
    ApiClient.smsRechargeRecords()
            .compose(this.<SmsRechargeRecordResponse>bindToLifecycle())
            .subscribe(new Action1<SmsRechargeRecordResponse>() {
              @Override public void call(SmsRechargeRecordResponse response) {
                LoadingDialog.dismissOnMainThread();
                try {
                  ResponseChecker.checkResponse(response);
                  // Cleared before refilling, so a reload replaces the old rows instead of
                  // appending duplicates.
                  records.clear();
                  // A null list from the backend leaves the screen empty rather than failing.
                  if (response.getList() != null) {
                    records.addAll(response.getList());
                  }
                  // Called even when the list stayed empty, so earlier rows disappear.
                  recordAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                  e.printStackTrace();
                  ToastUtils.show2("查询充值记录失败:" + e.getMessage());
                }
              }
            }, new Action1<Throwable>() {
              // On a network error the list keeps what it showed before.
              @Override public void call(Throwable throwable) {
                LoadingDialog.dismissOnMainThread();
                ToastUtils.show2("查询充值记录失败!");
              }
            });
  }
}
