/*
 * Binds each saved scan record to a row that shows a descending sequence number and the mail
 * number, with alternating backgrounds.
 */
package com.braberio.comdelivery.sign.signscan;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.List;

/**
 * 扫码签收记录列表
 */

public class SignScanRecordAdapter extends FilterableRecyclerAdapter<BizBean> {

  public SignScanRecordAdapter(@NonNull List<BizBean> dataList) {
    super(dataList, R.layout.view_adapter_sign_scan_record_recyclerview);
  }

  @Override
  protected void bindItem(FilterableRecyclerAdapter<BizBean>.ItemViewHolder holder, BizBean item, int position) {
    TextView tvId = (TextView) holder.findView(R.id.tv_id);
    TextView tvCode = (TextView) holder.findView(R.id.tv_code);
    // Numbering counts down from the item count: with 5 items, position 0 shows 5 and position 4
    // shows 1.
    tvId.setText(Integer.toString(getItemCount() - position));
    tvCode.setText(item.getMailno());
    // Even positions are white and odd ones use the record background color, giving striped rows.
    boolean even = position % 2 == 0;
    holder.itemView.setBackgroundDrawable(
        holder.itemView.getResources().getDrawable(even ? R.color.white : R.color.record_bg_color));
  }
}
