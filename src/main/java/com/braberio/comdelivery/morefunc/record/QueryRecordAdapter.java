/*
 * Binds one stored business record per row: its barcode, company name, upload status and scan type
 * name, with backgrounds alternating by position.
 */
package com.braberio.comdelivery.morefunc.record;

import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.util.StringUtils;

public class QueryRecordAdapter extends FilterableRecyclerAdapter<BizBean> {

    public QueryRecordAdapter() {
        super(R.layout.view_adapter_query_record_list);
    }


    @Override
    protected void bindItem(ItemViewHolder holder, BizBean bean, int position) {

        TextView tvBarcod = (TextView) holder.findView(R.id.tvBarcode);
        TextView tvExpcom = (TextView) holder.findView(R.id.tvExpcom);
        TextView tvStatus = (TextView) holder.findView(R.id.tvStatus);
        TextView tvScanType = (TextView) holder.findView(R.id.tvScanType);

        String barcode = bean.getMailno();
        String expcomName = bean.getExpcomName();
        String uploadStatus = bean.getUploadStatus();
        String scanTypeName = BizEnum.getNameByType(bean.getType());

        // Blank values become empty strings, so uploadStatus.equals below runs on a non-null
        // string.
        if (StringUtils.isBlank(barcode)) {
            barcode = "";
        }
        if (StringUtils.isBlank(expcomName)) {
            // When the record has no company name, the name is looked up by its company code; with
            // no code either, the cell stays empty.
            expcomName = StringUtils.isNotBlank(bean.getExpcom()) ? ExpcomDao.getInstance().getNameByCode(bean.getExpcom()) : "";
        }
        if (StringUtils.isBlank(uploadStatus)) {
            uploadStatus = "";
        }

        tvScanType.setText(scanTypeName);
        tvBarcod.setText(barcode);
        tvExpcom.setText(expcomName);
        // Only an upload status of exactly "Y" shows the uploaded marker; a blank or any other
        // value shows the not-uploaded one.
        tvStatus.setText(uploadStatus.equals("Y") ? "已" : "未");

        // Even positions get white, odd positions record_bg_color.
        boolean isOdd = (position % 2 == 0);
        int color = isOdd ? R.color.white : R.color.record_bg_color;

        holder.itemView.setBackgroundDrawable(holder.itemView.getResources().getDrawable(color));
    }
}
