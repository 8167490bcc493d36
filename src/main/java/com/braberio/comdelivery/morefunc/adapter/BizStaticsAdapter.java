/*
 * Lists SessionTicket items in the view_adapter_biz_record_statics row layout, showing token,
 * issue time and expiry in three text views, with alternating row colours.
 */
package com.braberio.comdelivery.morefunc.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.morefunc.bindmodel.SessionTicket;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.List;

public class BizStaticsAdapter extends FilterableRecyclerAdapter<SessionTicket> {

    public BizStaticsAdapter(@NonNull List<SessionTicket> datas) {
        super(datas, R.layout.view_adapter_biz_record_statics);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, SessionTicket bizRecord, int position) {
        TextView tvScanType = (TextView) holder.findView(R.id.tv_scan_type);
        TextView tvBizTotal = (TextView) holder.findView(R.id.tv_biz_total);
        TextView tvBizUnuploadCount = (TextView) holder.findView(R.id.tv_biz_unupload_count);
        tvScanType.setText(bizRecord.getToken());
        // Concatenating with "" turns the value into text whatever its type, so setText always
        // receives a CharSequence.
        tvBizTotal.setText("" + bizRecord.getIssuedAt());
        tvBizUnuploadCount.setText("" + bizRecord.getExpiresAt());
        // Even positions get white and odd ones record_bg_color, e.g. rows 0 and 2 white, rows 1
        // and 3 tinted.
        holder.itemView.setBackgroundDrawable(holder.itemView.getResources().getDrawable(position % 2 == 0 ? R.color.white : R.color.record_bg_color));

    }

}
