/*
 * Fills one row per company statistic in a filterable recycler list: the company name, its total
 * and its not-uploaded count, with row backgrounds alternating by position.
 */
package com.braberio.comdelivery.morefunc.record;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.morefunc.bindmodel.ExpcomStatistic;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.List;

public class ExpcomStatAdapter extends FilterableRecyclerAdapter<ExpcomStatistic> {


    public ExpcomStatAdapter(@NonNull List<ExpcomStatistic> list) {
        super(list, R.layout.view_adapter_biz_record_statics_expcom);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, ExpcomStatistic bean, int position) {

        TextView tvExpcom = (TextView) holder.findView(R.id.tv_expcom);
        TextView tvBizTotal = (TextView) holder.findView(R.id.tv_biz_total);
        TextView tvUnuploLabel = (TextView) holder.findView(R.id.tv_biz_unupload_count);

        tvExpcom.setText(bean.getExpcomName());
        // Numbers are turned into text by string concatenation, because an int passed to setText
        // would be read as a string resource id.
        tvBizTotal.setText(bean.getTotal() + "");
        tvUnuploLabel.setText(bean.getUnuploadCount() + "");

        // Positions 0, 2, 4 get white and positions 1, 3, 5 get record_bg_color.
        boolean isOdd = (position % 2 == 0);
        int color = isOdd ? R.color.white : R.color.record_bg_color;
        holder.itemView.setBackgroundDrawable(holder.itemView.getResources().getDrawable(color));
    }
}
