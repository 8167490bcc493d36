/*
 * Binds each device's code into a text view inside a row inflated from one fixed layout; filtering
 * and item storage come from FilterableRecyclerAdapter.
 */
package com.braberio.comdelivery.comom.widget;

import android.support.v7.widget.AppCompatTextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.network.entity.ExpComDeviceInfo;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

public class DeviceCodeAdapter extends FilterableRecyclerAdapter<ExpComDeviceInfo> {

    public DeviceCodeAdapter() {
        super(R.layout.view_adapter_exp_com_device);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, ExpComDeviceInfo expComDeviceInfo, int position) {
        // The row layout must hold tv_device_code as an AppCompatTextView, or this cast fails.
        AppCompatTextView deviceCodeTextView = (AppCompatTextView) holder.findView(R.id.tv_device_code);
        deviceCodeTextView.setText(expComDeviceInfo.getDeviceCode());
    }
}
