/*
 * Lists scanned business records in a filterable list, shows each record's mail number, numbers
 * rows from the bottom up and alternates row backgrounds by position.
 */
package com.braberio.comdelivery.sign.signsales;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.List;

public class BizAdapter extends FilterableRecyclerAdapter<BizBean> {

  public BizAdapter(@NonNull List<BizBean> list) {
    super(list, R.layout.view_adapter_sign_scan_record_recyclerview);
  }
  @Override
  protected void bindItem(FilterableRecyclerAdapter<BizBean>.ItemViewHolder itemHolder, BizBean item, int position) {
    TextView tv_id = (TextView) itemHolder.findView(R.id.tv_id);
    TextView tv_code = (TextView) itemHolder.findView(R.id.tv_code);
    // The row number counts down from the item count. With 5 items, position 0 shows 5 and
    // position 4 shows 1.
    tv_id.setText((getItemCount()-position)+"");
    tv_code.setText(item.getMailno());

    // Even positions get white and odd positions get the record background colour, which gives
    // alternating stripes.
    int p = position % 2;
    itemHolder.itemView.setBackgroundDrawable(
                                     itemHolder.itemView.getResources().getDrawable(p==0?R.color.white:R.color.record_bg_color));

  }
}
