/*
 * Lists PipeLineEntity items using the layout R.layout.view_select_batch_sign_expcom, showing only
 * each item's pipeline string in tvName.
 */
package com.braberio.comdelivery.outlib.binding;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.network.entity.PipeLineEntity;
import com.braberio.library.adapter.BaseListAdapter;
import com.braberio.library.ui2.ViewHolder;

import java.util.List;

public class PipeLineExpcomAdapter extends BaseListAdapter<PipeLineEntity> {
    public PipeLineExpcomAdapter(@NonNull List<PipeLineEntity> list) {
        super(list, R.layout.view_select_batch_sign_expcom);
    }

    @Override
    public void bindView(ViewHolder holder, PipeLineEntity data, int position) {
        TextView tvName = (TextView) holder.findView(R.id.tvName);
        tvName.setText(data.getPipeline());
    }
}
