package com.braberio.comdelivery.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.library.adapter.BaseListAdapter;
import com.braberio.library.ui2.ViewHolder;

import java.util.List;

public class SelectExpcomDialogAdapter extends BaseListAdapter<ExpcomBean> {

    public SelectExpcomDialogAdapter(@NonNull List<ExpcomBean> dataList) {
        super(dataList, R.layout.view_adapter_select_dialog);
    }


    /**
     * Each row shows only the bean's name in tv_expcom. The company code is not displayed.
     */
    @Override
    public void bindView(ViewHolder holder, ExpcomBean bean, int position) {
        TextView mTvName = (TextView) holder.findView( R.id.tv_expcom);
        mTvName.setText(bean.getName());
    }
}
