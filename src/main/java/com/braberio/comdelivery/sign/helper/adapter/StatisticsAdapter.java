/*
 * Shows one row per courier company with its total, signed and unsigned parcel counts taken from
 * CompanyStatistics.
 */
package com.braberio.comdelivery.sign.helper.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.sign.helper.bean.CompanyStatistics;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.List;

public class StatisticsAdapter extends FilterableRecyclerAdapter<CompanyStatistics> {

    public StatisticsAdapter(@NonNull List<CompanyStatistics> dataSet) {
        super(dataSet, R.layout.view_adapter_today_dispatch_statistics);
    }


    @Override
    protected void bindItem(ItemViewHolder holder, CompanyStatistics item, int position) {
        TextView companyText = (TextView) holder.findView(R.id.tv_expcom);
        TextView totalText = (TextView) holder.findView(R.id.tv_total);
        TextView signText = (TextView) holder.findView(R.id.tv_sign_count);
        TextView unsignText = (TextView) holder.findView(R.id.tv_unsign_count);

        //数据填充
        companyText.setText(item.getCompanyName());
        // Appending an empty string turns each count into text, since passing the int straight to
        // setText would be read as a string resource id.
        totalText.setText(item.getTotalCount() + "");
        signText.setText(item.getSignCount() + "");
        unsignText.setText(item.getUnsignCount() + "");

        //设置背景颜色
        int color = position % 2 == 0 ? R.color.white : R.color.record_bg_color;
        holder.itemView.setBackgroundDrawable(
                holder.itemView.getResources().getDrawable(color));
    }
}
