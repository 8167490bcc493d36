/*
 * Binds BizBean records into a read-only list with a row number, barcode, company name and
 * destination, and alternates row backgrounds.
 */
package com.braberio.comdelivery.outlib.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.dao.BranchDao;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.dao.SubOrgsDao;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.util.StringUtils;

import java.util.List;

public class MixedDispatchRecordAdapter extends FilterableRecyclerAdapter<BizBean> {
    public MixedDispatchRecordAdapter(@NonNull List<BizBean> list) {
        super(list, R.layout.view_adapter_mixed_dispatch_record_recycleview);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, BizBean bizBean, int position) {
        TextView tvID = (TextView) holder.findView(R.id.tv_id);
        TextView tvBarCode = (TextView) holder.findView(R.id.tv_code);
        TextView tvExpcom = (TextView) holder.findView(R.id.tv_expcom);
        TextView tvDestination = (TextView) holder.findView(R.id.tv_destionation);
        // Rows are numbered in reverse: with 10 items, position 0 shows 10 and position 9 shows 1.
        tvID.setText(getItemCount() - position + "");

        tvBarCode.setText(bizBean.getMailno());

        // A stored company name wins; only a blank one triggers a lookup by the expcom code.
        String name = bizBean.getExpcomName();
        if (StringUtils.isBlank(name)) {
            name = ExpcomDao.getInstance().getNameByCode(bizBean.getExpcom());
        }
        tvExpcom.setText(name);
        // The destination tries three sources in order: the stored branch name, then SubOrgsDao,
        // then BranchDao when the SubOrgsDao result equals the code itself.
        String distributionName = bizBean.getTo_branch_name();
        if (StringUtils.isBlank(distributionName)) {
            distributionName = SubOrgsDao.getInstance().getNameByCode(bizBean.getTo_branch_code());
            if (distributionName.equals(bizBean.getTo_branch_code()))
                distributionName = BranchDao.getInstance().getNameByCode(bizBean.getTo_branch_code());
        }
        tvDestination.setText(distributionName);
        // Even positions get white and odd ones record_bg_color; both cases are set because
        // recycled rows would otherwise keep their previous background.
        int isPosition = position % 2;
        
        if (isPosition == 0)
            holder.itemView.setBackgroundDrawable(holder.itemView.getResources().getDrawable(R.color.white));
        else
            holder.itemView.setBackgroundDrawable(holder.itemView.getResources().getDrawable(R.color.record_bg_color));
    }
}
