/*
 * Renders express messages: mail number, a type name resolved through ExpressMsgDao, a read or
 * unread label, and alternating row backgrounds like the other record lists.
 */
package com.braberio.comdelivery.morefunc.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.dao.ExpressMsgDao;
import com.braberio.comdelivery.data.db.res.ExpressMsgBean;
import com.braberio.library.util.StringUtils;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.List;

/**
 * 快件信息adapter
 *
 */

public class ExpressMsgAdapter extends FilterableRecyclerAdapter<ExpressMsgBean> {

    public ExpressMsgAdapter(@NonNull List<ExpressMsgBean> datas) {
        super(datas, R.layout.view_adapter_express_msg);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, ExpressMsgBean expressMsgBean, int position) {
        TextView tvBarcode = (TextView) holder.findView(R.id.tv_barcode);
        TextView tvType = (TextView) holder.findView(R.id.tv_type);
        TextView tvReadStatus = (TextView) holder.findView(R.id.tv_read_status);
        tvBarcode.setText(expressMsgBean.getMailno());
        tvType.setText(ExpressMsgDao.getInstance().getTypeName(expressMsgBean.getType()));
        String readStatus = expressMsgBean.getReadStatus();
        // Only the exact value "Y" reads 已读; null, blank, "y" or any other value shows 未读, and the
        // blank check keeps a null from reaching equals.
        tvReadStatus.setText(StringUtils.isNotBlank(readStatus) && readStatus.equals("Y")?"已读":"未读");


        // Background alternates by position: even rows white, odd rows record_bg_color, e.g. row 5
        // tinted.
        holder.itemView.setBackgroundDrawable(holder.itemView.getResources().getDrawable(position % 2 == 0 ? R.color.white : R.color.record_bg_color));
    }

}
