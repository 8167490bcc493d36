/*
 * Shows each salesperson's user name plus a remark listing the courier companies bound to them,
 * with names resolved from company codes through ExpcomDao. Rows come through the base class, as
 * the constructor passes only the layout.
 */
package com.braberio.comdelivery.morefunc.adapter;

import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.data.db.res.ExpComSalesManBean;
import com.braberio.comdelivery.data.db.res.MosesSalesManBean;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.List;

/**
 * 营业员adapter
 *
 */
public class MosesSalesManAdapter extends FilterableRecyclerAdapter<MosesSalesManBean> {

    public MosesSalesManAdapter() {
        super(R.layout.view_adapter_moses_sales_man);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, MosesSalesManBean bean, int position) {
        TextView tvName = (TextView) holder.findView(R.id.tv_name);
        TextView tvRemark = (TextView) holder.findView(R.id.tv_remark);

        tvName.setText(bean.getUser_name());
        List<ExpComSalesManBean> singleSelesman = bean.getSelesman();
        StringBuilder selesmanBuilder = new StringBuilder();
        // Each name is followed by a comma, so companies A and B give "绑定的快递公司:A,B,"; a null or
        // empty list leaves only the prefix.
        if(singleSelesman != null && singleSelesman.size() > 0) {
            for(ExpComSalesManBean item:singleSelesman) {
                selesmanBuilder.append(ExpcomDao.getInstance().getNameByCode(item.getExpcom_code()));
                selesmanBuilder.append(",");
            }
        }

        tvRemark.setText("绑定的快递公司:"+selesmanBuilder.toString());

    }
}
