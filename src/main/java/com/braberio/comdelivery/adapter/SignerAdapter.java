package com.braberio.comdelivery.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.data.db.res.SignerBean;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.List;

/**
 * FUNC:签收人
 */
public class SignerAdapter extends FilterableRecyclerAdapter<SignerBean> {

    public SignerAdapter(@NonNull List<SignerBean> dataList) {
        super(dataList, R.layout.view_adapter_select_list);
    }

    /**
     * Each row shows only the signer's name. The view_adapter_select_list layout must contain a
     * tvName view.
     */
    @Override
    protected void bindItem(ItemViewHolder holder, SignerBean bean, int position) {
        TextView mTvName = (TextView) holder.findView(R.id.tvName);
        mTvName.setText(bean.getName());
    }
}
