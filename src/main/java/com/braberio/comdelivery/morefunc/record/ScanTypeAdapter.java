/*
 * Shows each BizEnum of the given list as one row whose text is the enum's name.
 */
package com.braberio.comdelivery.morefunc.record;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.library.adapter.BaseListAdapter;
import com.braberio.library.ui2.ViewHolder;

import java.util.List;

public class ScanTypeAdapter extends BaseListAdapter<BizEnum> {
    public ScanTypeAdapter(@NonNull List<BizEnum> src) {
        super(src, R.layout.view_adapter_scan_type);
    }

    @Override
    public void bindView(ViewHolder holder, BizEnum item, int position) {
        // Only the name reaches the row; no other field of the item is shown.
        TextView tvFlag = (TextView) holder.findView(R.id.tvName);
        tvFlag.setText(item.getName());
    }
}
