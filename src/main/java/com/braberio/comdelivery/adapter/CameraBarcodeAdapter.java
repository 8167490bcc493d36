package com.braberio.comdelivery.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.listener.IntSelectListener;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.List;

public class CameraBarcodeAdapter extends FilterableRecyclerAdapter<BizBean> {
    private IntSelectListener listener;

    public CameraBarcodeAdapter(@NonNull List<BizBean> dataList) {
        super(dataList, R.layout.view_adapter_camera_barcode_expcom);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, BizBean bean, int position) {
        TextView tvBarcode = (TextView) holder.findView( R.id.tvBarcode);
        TextView tvExpcom = (TextView) holder.findView( R.id.tvExpcom);
        TextView tvDelete = (TextView) holder.findView( R.id.tvDelete);
        // The position is captured at bind time. A click reports that stored value, not the row's
        // current position.
        tvDelete.setTag(position);
        // Each bind replaces the view's earlier click listener rather than adding another one.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setListener is called, delete clicks are ignored.
                if (listener != null) {
                    listener.onSelected((Integer) v.getTag());
                }
            }
        });
        tvExpcom.setText(ExpcomDao.getInstance().getNameByCode(bean.getExpcom()));
        tvBarcode.setText(bean.getMailno());

    }


    public void setListener(IntSelectListener listener) {
        this.listener = listener;
    }
}
