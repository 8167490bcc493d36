/*
 * Renders each GridBindingPackageEntity as one record row showing its outlet, package number and
 * pipeline, plus the courier name that ExpcomDao resolves from the entity's code. Rows alternate
 * between two background colours by adapter position.
 */
package com.braberio.comdelivery.outlib.binding;

import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.data.db.biz.GridBindingPackageEntity;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

public class GridBindingPackageRecordAdapter extends FilterableRecyclerAdapter<GridBindingPackageEntity> {

    public GridBindingPackageRecordAdapter() {
        super(R.layout.view_adapter_grid_binding_package_record);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, GridBindingPackageEntity data, int position) {
        TextView tvGridCode = (TextView) holder.findView(R.id.tv_adapter_grid_code);
        TextView tvPackageCode = (TextView) holder.findView(R.id.tv_adapter_package_code);
        TextView tvAutoLine = (TextView) holder.findView(R.id.tv_adapter_auto_line);
        TextView tvExpcom = (TextView) holder.findView(R.id.tv_adapter_expcom);
        tvGridCode.setText(data.getOutlet());
        tvPackageCode.setText(data.getPackageNum());
        tvAutoLine.setText(data.getPipeline());
        ExpcomDao expcomDao = ExpcomDao.getInstance();

        // The name is resolved again on every bind from the stored code, so the row shows the
        // DAO's current name for that code.
        tvExpcom.setText(expcomDao.getNameByCode(data.getExpcom()));
        int bgRes = R.color.white;
        // Even positions get white and odd ones get record_bg_color, e.g. position 0 is white and
        // position 1 is shaded.
        if (position % 2 == 0) {
            bgRes = R.color.white;
        } else {
            bgRes = R.color.record_bg_color;
        }
        // The background is set on every bind because holders are recycled; a reused row would
        // otherwise keep the colour of its previous position.
        holder.itemView.setBackgroundDrawable(holder.itemView.getResources().getDrawable(bgRes));
    }
}
