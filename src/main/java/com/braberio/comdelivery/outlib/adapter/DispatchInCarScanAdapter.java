/*
 * Binds scanned BizBean records into rows showing the barcode, destination name, car sign and
 * company name, each with a delete button. The button reports the row position to the listener
 * given by setDeleteListener, and what happens next is up to that listener.
 */
package com.braberio.comdelivery.outlib.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.listener.IntSelectListener;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.dao.BranchDao;
import com.braberio.comdelivery.dao.SubOrgsDao;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.util.StringUtils;

import java.util.List;

public class DispatchInCarScanAdapter extends FilterableRecyclerAdapter<BizBean> {
    private IntSelectListener deleteListener;

    public DispatchInCarScanAdapter(@NonNull List<BizBean> list) {
        super(list, R.layout.view_adapter_dispatch_in_car_camera_scan);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, BizBean bizBean, int position) {
        TextView tvBarcode = (TextView) holder.findView(R.id.tvBarcode);
        TextView tvDistribution = (TextView) holder.findView(R.id.tvDistribution);
        TextView tvCarSign = (TextView) holder.findView(R.id.tvCarSign);
        TextView tvExpcom = (TextView) holder.findView(R.id.tvExpcom);
        TextView tvDelete = (TextView) holder.findView(R.id.tvDelete);
        LinearLayout ll_car_sign = (LinearLayout) holder.findView(R.id.ll_car_sign);
        // The position at bind time is stored in the tag and cast back to int on click, so the
        // listener receives that position.
        tvDelete.setTag(position);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until setDeleteListener has been called.
                if (null != deleteListener) {
                    deleteListener.onSelected((int) v.getTag());
                }
            }
        });

        // The name comes from SubOrgsDao first; when the result equals the branch code itself, it
        // counts as a miss and BranchDao is asked instead. Example: code B01 returning B01 leads
        // to the BranchDao lookup.
        String dist = SubOrgsDao.getInstance().getNameByCode(bizBean.getTo_branch_code());
        tvDistribution.setText(dist.equals(bizBean.getTo_branch_code()) ? 
                BranchDao.getInstance().getNameByCode(bizBean.getTo_branch_code()) : dist);
        tvBarcode.setText(bizBean.getMailno());

        // Both branches set visibility because rows are recycled; a blank sign_code hides the
        // whole car sign group.
        if (StringUtils.isBlank(bizBean.getSign_code())) {
            ll_car_sign.setVisibility(View.GONE);
        } else {
            ll_car_sign.setVisibility(View.VISIBLE);
            tvCarSign.setText(bizBean.getSign_code());
        }

        tvExpcom.setText(bizBean.getExpcomName());
    }

    public void setDeleteListener(IntSelectListener listener) {
        this.deleteListener = listener;
    }
}
