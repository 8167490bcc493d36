/*
 * Binds scanned BizBean records into rows with barcode, destination and company name, plus a
 * delete button that passes the row position to the listener set by setDeleteListener. Names
 * stored on the record are shown as they are, and lookups by code happen only when those names are
 * blank.
 */
package com.braberio.comdelivery.outlib.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.listener.IntSelectListener;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.dao.BranchDao;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.dao.SubOrgsDao;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.util.StringUtils;

import java.util.List;

public class MixedDispatchScanAdapter extends FilterableRecyclerAdapter<BizBean> {
    private IntSelectListener deleteListener;

    public MixedDispatchScanAdapter(@NonNull List<BizBean> list) {
        super(list, R.layout.view_adapter_mixed_dispatch_camera_scan);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, BizBean bizBean, int position) {
        TextView tvBarcode = (TextView) holder.findView(R.id.tvBarcode);
        TextView tvDistribution = (TextView) holder.findView(R.id.tvDistribution);
        TextView tvExpcom = (TextView) holder.findView(R.id.tvExpcom);
        TextView tvDelete = (TextView) holder.findView(R.id.tvDelete);
        // The tag holds the position as bound; the click handler casts it back to int, and does
        // nothing while no listener is set.
        tvDelete.setTag(position);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != deleteListener) {
                    deleteListener.onSelected((int) v.getTag());
                }
            }
        });

        // When the stored name is blank, SubOrgsDao is tried, and a result equal to the branch
        // code is treated as a miss that falls back to BranchDao.
        String dist = bizBean.getTo_branch_name();
        if (StringUtils.isBlank(dist)) {
            dist = SubOrgsDao.getInstance().getNameByCode(bizBean.getTo_branch_code());
            if (dist.equals(bizBean.getTo_branch_code()))
                dist = BranchDao.getInstance().getNameByCode(bizBean.getTo_branch_code());
        }
        tvDistribution.setText(dist);
        tvBarcode.setText(bizBean.getMailno());
        String name = bizBean.getExpcomName();
        // Only a blank stored company name leads to an ExpcomDao lookup by code.
        if (StringUtils.isBlank(name)) {
            name = ExpcomDao.getInstance().getNameByCode(bizBean.getExpcom());
        }
        tvExpcom.setText(name);
    }

    public void setDeleteListener(IntSelectListener listener) {
        this.deleteListener = listener;
    }
}
