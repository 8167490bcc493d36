/*
 * Shows upload record lines, one string per row, in the tvMsg text view of
 * view_adapter_upload_record.
 */
package com.braberio.comdelivery.morefunc.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.List;

/**
 * 上传记录
 */

public class UploadRecordAdapter extends FilterableRecyclerAdapter<String> {

    public UploadRecordAdapter(@NonNull List<String> datas) {
        super(datas, R.layout.view_adapter_upload_record);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, String item, int position) {
        TextView tvMsg = (TextView) holder.findView(R.id.tvMsg);
        // Each string is shown as given, with no formatting or parsing.
        tvMsg.setText(item);
    }

}
