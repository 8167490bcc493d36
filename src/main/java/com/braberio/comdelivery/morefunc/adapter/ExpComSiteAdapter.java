/*
 * Shows each courier-company site as "name(number)" with the company name looked up from its code;
 * the constructor passes only the layout, so rows come through the base class afterwards.
 */
package com.braberio.comdelivery.morefunc.adapter;

import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.data.db.res.ExpComSiteBean;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

/**
 * 快递公司所在站点
 *
 */
public class ExpComSiteAdapter extends FilterableRecyclerAdapter<ExpComSiteBean> {

    public ExpComSiteAdapter() {
        super(R.layout.view_adapter_exp_com_site);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, ExpComSiteBean bean, int position) {
        TextView tvSiteName = (TextView) holder.findView(R.id.tv_site_name);
        TextView tvExpCom = (TextView) holder.findView(R.id.tv_exp_com);

        // A site "North" with number 12 shows as "North(12)".
        tvSiteName.setText(bean.getSite_name()+"("+bean.getSite_number()+")");
        tvExpCom.setText(ExpcomDao.getInstance().getNameByCode(bean.getExpcom_code()));
    }

}
