package com.braberio.comdelivery.adapter;

import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.entity.MenuItemEntity;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.util.StringUtils;

import java.util.List;

public class MenuAdapter extends FilterableRecyclerAdapter<MenuItemEntity> {

    public MenuAdapter(@NonNull List<MenuItemEntity> dataList) {
        super(dataList, R.layout.view_adapter_fragment_menu);
    }


    @Override
    protected void bindItem(ItemViewHolder holder, MenuItemEntity entity, int position) {
        LinearLayout layoutItem = (LinearLayout) holder.findView(R.id.layutItem);
        ImageView mIvIcon = (ImageView) holder.findView(R.id.icon);
        // Names longer than 5 characters wrap after the 4th. For example, a 7-character name shows
        // 4 then 3 characters. A null or empty name shows blank.
        TextView mTvTitle = (TextView) holder.findView(R.id.tvName);

        // 名称超过5个字时，在第4个字后换行
        mTvTitle.setText(StringUtils.isEmpty(entity.getName()) ? "" : entity.getName().length() > 5 ? entity.getName().substring(0, 4) + "\n" + entity.getName().substring(4) : entity.getName());
        // An icon id of 0 falls back to the nologo image.
        mIvIcon.setImageResource(entity.getIcon() == 0 ? R.mipmap.nologo : entity.getIcon());
        // Container, title and icon all take the enabled flag on every bind, so recycled views
        // never keep an earlier item's state.
        layoutItem.setEnabled(entity.isEnable());
        mTvTitle.setEnabled(entity.isEnable());
        mIvIcon.setEnabled(entity.isEnable());
    }
}
