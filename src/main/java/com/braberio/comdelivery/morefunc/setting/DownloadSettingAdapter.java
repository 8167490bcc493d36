/*
 * Fills each list row with a download kind's display name and its size, and turns a press of the
 * row's button into a callback that carries the row's position. The position is written into the
 * button's tag on every bind, so a recycled row reports the item it shows now, and the listener
 * maps that position back to the list it supplied.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.library.adapter.BaseListAdapter;
import com.braberio.library.ui2.ViewHolder;

import java.util.List;

public class DownloadSettingAdapter extends BaseListAdapter<DownloadItem> {

    /**
     * May be null, in which case button presses do nothing.
     */
    OnDownloadClickListener listener;

    public DownloadSettingAdapter(@NonNull List<DownloadItem> objects, OnDownloadClickListener listener) {
        super(objects, R.layout.item_setting_adapter);
        this.listener = listener;
    }

    @Override
    public void bindView(ViewHolder holder, DownloadItem data, int position) {
        TextView tv_dl_name = (TextView) holder.findView(R.id.tv_dl_name);
        TextView tv_dl_size = (TextView) holder.findView(R.id.tv_dl_size);
        Button btnDownload = (Button) holder.findView(R.id.btn_download);

        tv_dl_name.setText(data.getDownload().getDownloadName());
        // Concatenating with "" turns the long size into decimal text, e.g. 2048 becomes "2048".
        tv_dl_size.setText(data.getSize() + "");
        btnDownload.setTag(position);
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int position = (Integer) v.getTag();
                    listener.onDownloadClick(position);
                }
            }
        });
    }

    public interface OnDownloadClickListener {
        void onDownloadClick(int position);
    }
}
