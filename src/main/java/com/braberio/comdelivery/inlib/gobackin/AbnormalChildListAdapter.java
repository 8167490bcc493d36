/*
 * Binds each abnormal child-type row of a filterable RecyclerView list, writing the bean's
 * catename into tv_name and its descs into tv_desc of the view_adapter_abnormal_list layout.
 */
package com.braberio.comdelivery.inlib.gobackin;

import android.support.v7.widget.AppCompatTextView;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.data.db.res.AbnormalChildBean;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

/**
 * 异常子类型列表
 */
public class AbnormalChildListAdapter extends FilterableRecyclerAdapter<AbnormalChildBean> {

    @Override
    protected void bindItem(ItemViewHolder holder, AbnormalChildBean rSignSettingBean, int position) {
        // Both views are cast to AppCompatTextView, so the row layout must use that class for
        // tv_name and tv_desc or binding throws ClassCastException.
        TextView tvName = (AppCompatTextView) holder.findView(R.id.tv_name);
        TextView tvDesc = (AppCompatTextView) holder.findView(R.id.tv_desc);
        tvName.setText(rSignSettingBean.getCatename());
        tvDesc.setText(rSignSettingBean.getDescs());
    }

    public AbnormalChildListAdapter() {
        super(R.layout.view_adapter_abnormal_list);
    }
}
