/*
 * Binds abnormal-type rows of a filterable list, showing each bean's catename and descs in the
 * view_adapter_abnormal_list layout.
 */
package com.braberio.comdelivery.inlib.gobackin;

import android.support.v7.widget.AppCompatTextView;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.data.db.res.AbnormalBean;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.util.StringUtils;

/**
 * 异常类型列表
 */
public class AbnormalListAdapter extends FilterableRecyclerAdapter<AbnormalBean> {

    @Override
    protected void bindItem(ItemViewHolder holder, AbnormalBean abnormalBean, int position) {
        TextView tvName = (AppCompatTextView) holder.findView(R.id.tv_name);
        TextView tvDesc = (AppCompatTextView) holder.findView(R.id.tv_desc);

        // Only when descs is exactly the literal "cause_go_back_bean_des" is the description line
        // set to an empty string; any other value is shown as is, e.g. "damaged" stays "damaged".
        boolean noDescs = StringUtils.isNotBlank(abnormalBean.getDescs()) && abnormalBean.getDescs().equals("cause_go_back_bean_des");
        tvName.setText(abnormalBean.getCatename());
        tvDesc.setText(noDescs?"":abnormalBean.getDescs());
    }

    public AbnormalListAdapter() {
        super(R.layout.view_adapter_abnormal_list);
    }
}
