/*
 * Binds label and value rows into a recycler list, each with an icon that shows only when the
 * row's extra string is not blank. Tapping the icon passes that extra string to the
 * ImageClickListener given at construction.
 */
package com.braberio.comdelivery.morefunc.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;

public class DetailInfoAdapter extends FilterableRecyclerAdapter<LabelValue> {

    /**
     * May be null, in which case icon taps do nothing.
     */
    private ImageClickListener listener;

    public DetailInfoAdapter(ImageClickListener listener) {
        super(R.layout.view_adapter_detail_info);
        this.listener = listener;
    }

    @Override
    protected void bindItem(ItemViewHolder holder, LabelValue item, final int position) {
        TextView tvName = (TextView) holder.findView(R.id.tv_name);
        TextView tvValue = (TextView) holder.findView(R.id.tv_value);
        ImageView icon = (ImageView) holder.findView(R.id.icon);

        // Captured as final so the click handler set below reports the extra of the item bound
        // now; each bind replaces the handler, so a recycled row never reports an earlier item.
        final String extra = item.getExtra();
        Logger.info("imageUrl=" + extra);
        icon.setVisibility(StringUtils.isBlank(extra) ? View.GONE : View.VISIBLE);

        tvName.setText(item.getLabel());
        tvValue.setText(item.getValue());
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onIconClick(extra);
                }
            }
        });
    }

    public interface ImageClickListener {
        public void onIconClick(String imgUrl);
    }
}
