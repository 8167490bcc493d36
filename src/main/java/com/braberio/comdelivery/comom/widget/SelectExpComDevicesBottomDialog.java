/*
 * Bottom sheet listing device codes. Tapping one passes that device to the listener and closes the
 * sheet. newInstance stores the device list in a field, and initView copies it into a
 * DeviceCodeAdapter when it builds the list.
 */
package com.braberio.comdelivery.comom.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.network.entity.ExpComDeviceInfo;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.widget.view.ListDividerDecoration;

import java.util.List;

public class SelectExpComDevicesBottomDialog extends BaseBottomSheetDialog {

    public interface OnDeviceSelectedListener {
        void onDeviceSelected(ExpComDeviceInfo deviceInfo);
    }

    /**
     * Held as a plain field, not in the fragment arguments bundle.
     */
    private List<ExpComDeviceInfo> devices;

    private DeviceCodeAdapter adapter;
    private RecyclerView recyclerView;

    private OnDeviceSelectedListener listener;

    public static SelectExpComDevicesBottomDialog newInstance(List<ExpComDeviceInfo> deviceInfos) {
        SelectExpComDevicesBottomDialog dialog = new SelectExpComDevicesBottomDialog();
        dialog.setDevices(deviceInfos);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dialog_select_expcom_devices;
    }

    @Override
    protected void initView(View contentView) {
        recyclerView = contentView.findViewById(R.id.recycler_view);
        adapter = new DeviceCodeAdapter();
        // A null list leaves the sheet empty.
        if (devices != null) {
            adapter.addAll(devices);
        }
        adapter.setOnItemClickListener(new FilterableRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The item is read from the adapter at the clicked position, not from the devices
                // field.
                ExpComDeviceInfo deviceInfo = adapter.getItem(pos);
                if (listener != null) {
                    listener.onDeviceSelected(deviceInfo);
                }
                // Dismisses even when no listener is set.
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), 0, 2, R.color.divder));
    }

    @Override
    protected boolean isFixedHeight() {
        return true;
    }

    public void setDevices(List<ExpComDeviceInfo> devices) {
        this.devices = devices;
    }

    /**
     * Returns this so it can be chained straight after newInstance.
     */
    public SelectExpComDevicesBottomDialog setOnDeviceSelectedListener(OnDeviceSelectedListener listener) {
        this.listener = listener;
        return this;
    }
}
