/*
 * Shows signed dispatch records as rows of mail number and company name, with the name resolved
 * from the item's company code through ExpcomDao on each bind.
 */
package com.braberio.comdelivery.sign.helper.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.data.db.res.DispatchHelperBean;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.List;

/**
 * 已签收列表section的统计页面适配器
 */
public class SignedStatisticsAdapter extends FilterableRecyclerAdapter<DispatchHelperBean> {

    public SignedStatisticsAdapter(@NonNull List<DispatchHelperBean> dataSet) {
        super(dataSet, R.layout.view_adapter_today_dispatch_signed_statistics);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, DispatchHelperBean item, int position) {
        TextView mailnoText = (TextView) holder.findView(R.id.tv_mailno);
        TextView expcomText = (TextView) holder.findView(R.id.tv_expcom);

        //设置数据
        mailnoText.setText(item.getMailno());
        expcomText.setText(ExpcomDao.getInstance().getNameByCode(item.getExpcom()));

        //设置背景颜色
        int color = position % 2 == 0 ? R.color.white : R.color.record_bg_color;
        holder.itemView.setBackgroundDrawable(
                holder.itemView.getResources().getDrawable(color));
    }
}
