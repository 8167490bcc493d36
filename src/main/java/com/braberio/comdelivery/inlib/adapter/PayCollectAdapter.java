/*
 * Binds scanned records into rows of barcode, company name and a pay/collect line, and forwards
 * delete taps with the row position to the IntSelectListener the screen installs. The pay row is
 * hidden when both amounts are blank.
 */
package com.braberio.comdelivery.inlib.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.listener.IntSelectListener;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.util.StringUtils;

import java.util.List;

public class PayCollectAdapter extends FilterableRecyclerAdapter<BizBean> {

    private IntSelectListener listener;

    public PayCollectAdapter(@NonNull List<BizBean> items) {
        super(items, R.layout.view_adapter_to_pieces_camera_scan_list);
    }

    @Override
    protected void bindItem(ItemViewHolder viewHolder, final BizBean item, int position) {

        TextView tvBarCode = (TextView) viewHolder.findView(R.id.tvBarcode);
        TextView tvExpcom = (TextView) viewHolder.findView(R.id.tvExpcom);
        TextView tvPayCollect = (TextView) viewHolder.findView(R.id.tv_pay_collect);
        TextView tvDel = (TextView) viewHolder.findView(R.id.tvDelete);
        LinearLayout llPay = (LinearLayout) viewHolder.findView(R.id.llPay);


        // The position is stored on the tag and read back on click, so the listener gets the row
        // this holder was last bound to. Nothing happens while no listener is set.
        tvDel.setTag(Integer.valueOf(position));
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelected((Integer) view.getTag());
                }
            }
        });
        tvExpcom.setText(ExpcomDao.getInstance().getNameByCode(item.getExpcom()));
        tvBarCode.setText(item.getMailno());
        String pay = item.getPay();
        String collect = item.getCollect();
        // Both the text and the visibility are set on every bind because holders are reused for
        // other records. Without this, a hidden or filled row would carry over.
        if (StringUtils.isBlank(pay) && StringUtils.isBlank(collect)) {
            tvPayCollect.setText("");
            llPay.setVisibility(View.GONE);
        } else {
            llPay.setVisibility(View.VISIBLE);
            // If only one side is blank, the other side still shows; for example, pay "5" and
            // collect "" give "5/".
            tvPayCollect.setText(item.getPay() + "/" + item.getCollect());
        }

    }


    /**
     * The screen must call this to receive delete taps.
     */
    public void setListener(IntSelectListener listener) {
        this.listener = listener;
    }
}
