/*
 * Demo screen that runs the camera barcode spot view and lists each decoded result, newest first.
 * Spotting starts in onStart and stops in onStop, and the view is released in onDestroy. The
 * activity is the view's delegate and receives results, brightness changes and camera errors.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.library.qrscan.BarcodeSpotView;
import com.braberio.library.util2.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CameraSpotDemoActivity extends BaseActivity implements QRCodeView.Delegate {
    private ArrayAdapter<String> resultAdapter;
    /**
     * Backing list of the ArrayAdapter; it is edited in place and the adapter is then notified.
     */
    private List<String> scanResults = new ArrayList<>();

    @BindView(R.id.spotView)
    BarcodeSpotView spotView;
    @BindView(R.id.listView)
    ListView listView;

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        if (isDark) {
            ToastUtils.show2("灯光太暗，请适当调整!");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_spot_demo);
        ButterKnife.bind(this);

        initTitle("识别demo");

        spotView.setDelegate(this);
        resultAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, scanResults);
        listView.setAdapter(resultAdapter);
    }

    @Override
    protected void onDestroy() {
        spotView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        spotView.startSpot();
        super.onStart();
    }

    @Override
    protected void onStop() {
        spotView.stopSpot();
        super.onStop();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The number is the list size before this add plus one. With 101 entries held, the text
        // starts with 102, the last and oldest entry is dropped, and the new one goes first, so
        // the list stays at 101.
        String s = scanResults.size() + 1 + ".单号:" + result;
        if (scanResults.size() > 100) {
            scanResults.remove(scanResults.size() - 1);
        }
        scanResults.add(0, s);

        resultAdapter.notifyDataSetChanged();

        spotView.retSpotDelay();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showReplacing("打开相机错误!");
        // With no camera the screen has nothing to show, so it closes after the toast.
        finish();
    }
}
