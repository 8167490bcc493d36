/*
 * Displays the setting menu as a list of names, one row per MenuItemEntity in
 * view_adapter_setting.
 */
package com.braberio.comdelivery.morefunc.adapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.entity.MenuItemEntity;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.List;

/**
 * 设置adapter
 *
 */

public class SettingMenuAdapter extends FilterableRecyclerAdapter<MenuItemEntity> {

    public SettingMenuAdapter(@NonNull List<MenuItemEntity> datas) {
        super(datas, R.layout.view_adapter_setting);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, MenuItemEntity item, int position) {
        TextView tvName = (TextView) holder.findView(R.id.tvName);
        // Only the name is bound; the entity's target activity and icon are not used by this
        // adapter.
        tvName.setText(item.getName());
    }

}
