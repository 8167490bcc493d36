package com.braberio.comdelivery.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.List;

public class ExpcomRecordAdapter extends FilterableRecyclerAdapter<BizBean> {

    public ExpcomRecordAdapter(@NonNull List<BizBean> dataList) {
        super(dataList, R.layout.view_adapter_biz_record_expcom_recycleview);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, BizBean bean, int position) {
        TextView mTvId = (TextView) holder.findView(R.id.tv_id);
        TextView mTvCode = (TextView) holder.findView( R.id.tv_code);
        TextView mTvExp = (TextView) holder.findView(R.id.tv_expcom);

        // Rows count down, so with 5 items position 0 shows 5. The + "" passes text, because an
        // int argument would be read as a resource id.
        mTvId.setText(getItemCount() - position + "");
        mTvCode.setText(bean.getMailno());
        mTvExp.setText(ExpcomDao.getInstance().getNameByCode(bean.getExpcom()));

        // Both branches set a colour, so a recycled row never keeps its previous background.
        int value = position % 2;
        if (value == 0) {
            holder.itemView.setBackgroundDrawable(holder.itemView.getResources().getDrawable(R.color.white));
        } else {
            holder.itemView.setBackgroundDrawable(holder.itemView.getResources().getDrawable(R.color.record_bg_color));
        }
    }


}
