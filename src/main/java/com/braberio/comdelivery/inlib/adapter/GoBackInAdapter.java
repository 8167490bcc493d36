/*
 * Binds return-to-store records into rows that show the barcode, the company name and a readable
 * return reason. Delete taps go out by row position through the IntSelectListener that the owning
 * screen sets. The intro field holds either a return cause code or, prefixed with "n_", an
 * abnormal reason id. Each kind is resolved through its own DAO, and the raw intro is shown when
 * no name is found.
 */
package com.braberio.comdelivery.inlib.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.listener.IntSelectListener;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.dao.AbnormalChildDao;
import com.braberio.comdelivery.dao.AbnormalDao;
import com.braberio.comdelivery.dao.CauseGobackDao;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;

import java.util.List;

public class GoBackInAdapter extends FilterableRecyclerAdapter<BizBean> {

    private IntSelectListener listener;

    public GoBackInAdapter(@NonNull List<BizBean> items) {
        super(items, R.layout.view_adapter_goback_in_camera_scan);
    }

    @Override
    protected void bindItem(final ItemViewHolder viewHolder, final BizBean item, int position) {

        TextView tvBarCode = (TextView) viewHolder.findView(R.id.tvBarcode);
        TextView tvExpcom = (TextView) viewHolder.findView(R.id.tvExpcom);
        TextView tvReason = (TextView) viewHolder.findView(R.id.tv_go_back_reason);
        TextView tvDel = (TextView) viewHolder.findView(R.id.tvDelete);
        // The row position is kept on the view's tag so the tap reports the position of the row it
        // was bound to. A listener that was never set makes the tap do nothing.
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

        // intro is dereferenced without a null check, so every bound record needs a non-null
        // intro.
        String intro = item.getIntro();
        String reason = "";
        // The scan screens write "n_" + id for an abnormal reason; for example, "n_12" gives des
        // "12". That id is looked up in the parent table first, then in the child table.
        if (intro.startsWith("n_")) {
            String des = intro.substring("n_".length());   //原因id

            Logger.info("+++++;;;" + des);
            reason = AbnormalDao.getInstance().getCatenameById(des);
            if (StringUtils.isBlank(reason)) {
                reason = AbnormalChildDao.getInstance().getCatenameById(des);
            }
        } else {
            // Without the prefix, intro is a return cause code.
            reason = CauseGobackDao.getInstance().getNameByCode(intro);
        }

        // When no lookup gives a name, the stored intro, prefix included, is shown as it is.
        tvReason.setText(StringUtils.isBlank(reason) ? item.getIntro() : reason);
    }


    public void setListener(IntSelectListener listener) {
        this.listener = listener;
    }
}
