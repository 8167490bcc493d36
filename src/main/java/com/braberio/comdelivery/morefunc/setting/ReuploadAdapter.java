/*
 * Shows one row per business type with its name and a count, and reports presses of the row's
 * re-upload button to the listener as a position. The position is stored in the button's tag on
 * each bind, so a recycled row reports the item it currently displays rather than the one it was
 * first built for.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.List;

public class ReuploadAdapter extends FilterableRecyclerAdapter<ReuploadItem> {

    private OnReuploadClickListener listener;

    public ReuploadAdapter(@NonNull List<ReuploadItem> items, OnReuploadClickListener listener) {
        super(items, R.layout.view_adapter_reupload);
        this.listener = listener;
    }

    @Override
    protected void bindItem(ItemViewHolder holder, ReuploadItem item, int position) {
        TextView tvType = (TextView) holder.findView(R.id.tvType);
        TextView tvCount = (TextView) holder.findView(R.id.tvUnCount);
        Button btn = (Button) holder.findView(R.id.btnReUpload);

        tvType.setText(item.getBiz().getName());
        // The long count becomes decimal text, e.g. 3 becomes "3".
        tvCount.setText(item.getCount() + "");
        btn.setTag(position);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before the null check, so the tag must already hold the Integer set at bind
                // time.
                int position = (Integer) v.getTag();
                if (listener != null)
                    listener.onReuploadClick(position);
            }
        });
    }

    public interface OnReuploadClickListener {
        void onReuploadClick(int position);
    }
}
