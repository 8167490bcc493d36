/*
 * Binds each scanned dispatch record to a list row showing its waybill number, express company
 * name and dispatcher name. The company name comes from the record, or from ExpcomDao by company
 * code when the stored name is empty; the dispatcher name is looked up from give_user_id. While a
 * row is bound, BizDao is asked whether the record was uploaded today, and that answer decides
 * whether the row shows an upload label or a delete icon. A delete tap passes the row position to
 * the listener set through setItemListener.
 */
package com.braberio.comdelivery.home.dispatch;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.listener.IntSelectListener;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.dao.MosesSalesManDao;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.List;

public class DispatchSendScanAdapter extends FilterableRecyclerAdapter<BizBean> {
    /**
     * Queried on every bind, so each row shown while scrolling runs its own upload-status lookup.
     */
    private final BizDao checker = new BizDao();

    private IntSelectListener itemListener;

    public DispatchSendScanAdapter(@NonNull List<BizBean> data) {
        super(data, R.layout.adapter_dispatch_send_scan);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, BizBean bean, final int position) {
        TextView tv_barcode = holder.findView(R.id.tv_barcode);
        TextView tv_exp_com = holder.findView(R.id.tv_exp_com);
        TextView tv_dispatch_man = holder.findView(R.id.tv_dispatch_man);
        TextView tv_upload_status = holder.findView(R.id.tv_upload_status);
        ImageView iv_delete = holder.findView(R.id.iv_delete);

        tv_barcode.setText(bean.getMailno());
        String exp_com_name = bean.getExpcomName();
        // An empty stored name is replaced by the name found for the company code, so rows saved
        // without a name still show one.
        if (exp_com_name.isEmpty()) {
            exp_com_name = ExpcomDao.getInstance().getNameByCode(bean.getExpcom());
        }

        // 显示派件员名
        String userName = MosesSalesManDao.getInstance().getUserNameById(bean.getGive_user_id());
        tv_dispatch_man.setText(userName);

        tv_exp_com.setText(exp_com_name);

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound; with no listener set the tap
                // does nothing.
                if (itemListener != null) {
                    itemListener.onSelected(position);
                }
            }
        });

        // An uploaded record cannot be deleted from the list. Both branches set both views, so a
        // recycled row never keeps the previous row's label or icon.
        if (checker.existsUploadedToday(bean.getType(), bean.getMailno())) {
            tv_upload_status.setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.GONE);
        } else {
            tv_upload_status.setVisibility(View.GONE);
            iv_delete.setVisibility(View.VISIBLE);
        }
    }

    public void setItemListener(IntSelectListener itemListener) {
        this.itemListener = itemListener;
    }
}
