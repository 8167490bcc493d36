package com.braberio.comdelivery.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.data.db.res.CauseGobackBean;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.List;

public class CauseGobackAdapter extends FilterableRecyclerAdapter<CauseGobackBean> {

    public CauseGobackAdapter(@NonNull List<CauseGobackBean> dataList) {
        super(dataList, R.layout.view_adapter_select_list_common);
    }


    /**
     * Each row shows only the cause's name. The shared select_list_common layout must contain a
     * tvName view.
     */
    @Override
    protected void bindItem(ItemViewHolder holder, CauseGobackBean bean, int position) {
        TextView mTvName = (TextView) holder.findView(R.id.tvName);
        mTvName.setText(bean.getName());
    }

}
