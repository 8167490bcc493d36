package com.braberio.comdelivery.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.List;

public class BizRecordAdapter extends FilterableRecyclerAdapter<BizBean> {

    public BizRecordAdapter(@NonNull List<BizBean> dataList) {
        super(dataList, R.layout.view_adapter_biz_record_recycleview);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, BizBean bean, int position) {
        TextView mTvId = (TextView) holder.findView(R.id.tv_id);
        TextView mTvCode = (TextView) holder.findView(R.id.tv_code);

        // Numbering runs backwards. With 3 items the rows read 3, 2, 1. The + "" avoids the int
        // overload of setText, which expects a resource id.
        mTvId.setText(getItemCount() - position + "");
        mTvCode.setText(bean.getMailno());
        // Even positions are white and odd ones shaded. Setting both keeps recycled rows correct.
        int value = position % 2;
        if (value == 0) {
            holder.itemView.setBackgroundDrawable(holder.itemView.getResources().getDrawable(R.color.white));
        } else {
            holder.itemView.setBackgroundDrawable(holder.itemView.getResources().getDrawable(R.color.record_bg_color));
        }
    }


}
