/*
 * Recycler adapter that shows each scanned BizBean as a row with its mail number, courier name and
 * upload state. The delete icon reports the row position to an optional IntSelectListener. Rows
 * that BizDao reports as uploaded today show a status label instead of the delete icon.
 */
package com.braberio.comdelivery.home;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.listener.IntSelectListener;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.List;

public class ToPiecesAdapter extends FilterableRecyclerAdapter<BizBean> {

    private IntSelectListener listener;

    /**
     * One DAO instance, queried once for every row that is bound.
     */
    private final BizDao checker = new BizDao();

    /**
     * 构造
     *
     * @param list 数据集合
     */
    public ToPiecesAdapter(@NonNull List<BizBean> list) {
        // Rows are inflated from adapter_new_to_pieces.
        super(list, R.layout.adapter_new_to_pieces);
    }

    @Override
    protected void bindItem(final ItemViewHolder vh, BizBean bean, final int position) {
        TextView tv_barcode = (TextView) vh.findView(R.id.tv_barcode);
        TextView tv_excom = (TextView) vh.findView(R.id.tv_exp_com);
        TextView tv_status = (TextView) vh.findView(R.id.tv_upload_status);
        ImageView iv_delete = (ImageView) vh.findView(R.id.iv_delete);
        // The position is captured at bind time; with no listener set, clicks are ignored.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(position);
                }
            }
        });

        tv_barcode.setText(bean.getMailno());
        String comName = bean.getExpcomName();
        // getExpcomName is expected to be non-null; an empty stored name falls back to a lookup by
        // courier code.
        if (comName.isEmpty()) {
            comName = ExpcomDao.getInstance().getNameByCode(bean.getExpcom());
        }
        tv_excom.setText(comName);

        // Both views are set in each branch because recycled rows keep their previous visibility.
        if (checker.existsUploadedToday(bean.getType(), bean.getMailno())) {
            tv_status.setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.GONE);
        } else {
            tv_status.setVisibility(View.GONE);
            iv_delete.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(IntSelectListener listener) {
        this.listener = listener;
    }

}
