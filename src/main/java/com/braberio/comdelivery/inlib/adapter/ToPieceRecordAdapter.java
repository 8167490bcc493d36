package com.braberio.comdelivery.inlib.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.List;

/**
 * Lists arrival records as numbered rows with barcode and company name, shading alternate rows;
 * rows have no click handling.
 */
public class ToPieceRecordAdapter extends FilterableRecyclerAdapter<BizBean> {


    public ToPieceRecordAdapter(@NonNull List<BizBean> items) {
        super(items, R.layout.view_adapter_topieces_record_recycleview);
    }

    @Override
    protected void bindItem(ItemViewHolder viewHolder, BizBean item, int position) {
        TextView tvId = (TextView) viewHolder.findView(R.id.tv_id);
        TextView tvCode = (TextView) viewHolder.findView(R.id.tv_code);
        TextView tvExpcom = (TextView) viewHolder.findView(R.id.tv_expcom);

        // Numbers count down. With 5 items, position 0 shows 5 and position 4 shows 1, so the last
        // item in the list is number 1.
        tvId.setText(""+(getItemCount()-position));
        tvCode.setText(item.getMailno());
        tvExpcom.setText(ExpcomDao.getInstance().getNameByCode(item.getExpcom()));

        //设置背景颜色
        int cur = position%2;
        // Even positions get white and odd ones get record_bg_color. The background is set on
        // every bind because a recycled row keeps its previous one.
        viewHolder.itemView.setBackgroundDrawable(viewHolder.itemView.getResources().getDrawable(cur==0?R.color.white:R.color.record_bg_color));
    }
}
