/*
 * Lists SMS recharge orders with the filterable recycler adapter, one row per Record, using the
 * view_adapter_sms_recharge_record layout. bindItem writes four text views from the record's
 * string fields and reads no other state.
 */
package com.braberio.comdelivery.sign.signsales;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.network.response.SmsRechargeRecordResponse;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.List;

/**
 * 短信充值记录: time, payment state, order number, messages and amount of each order.
 */
public class SmsRechargeRecordAdapter extends FilterableRecyclerAdapter<SmsRechargeRecordResponse.Record> {

  public SmsRechargeRecordAdapter(@NonNull List<SmsRechargeRecordResponse.Record> list) {
    super(list, R.layout.view_adapter_sms_recharge_record);
  }

  /**
   * Only the exact value "SUCCESS" shows 已支付; NOTPAY, any other text and null all show 未支付. The
   * last line joins count and amount, so "100" and "5" give "100条  5元". A null field prints as the
   * text null.
   */
  @Override
  protected void bindItem(FilterableRecyclerAdapter<SmsRechargeRecordResponse.Record>.ItemViewHolder holder,
                          SmsRechargeRecordResponse.Record item, int position) {
    ((TextView) holder.findView(R.id.tvTime)).setText(item.getCreate_time());
    ((TextView) holder.findView(R.id.tvStatus)).setText("SUCCESS".equals(item.getStatus()) ? "已支付" : "未支付");
    ((TextView) holder.findView(R.id.tvPayId)).setText("单号:" + item.getPay_id());
    ((TextView) holder.findView(R.id.tvMoney)).setText(item.getSms_count() + "条  " + item.getMoney() + "元");
  }
}
