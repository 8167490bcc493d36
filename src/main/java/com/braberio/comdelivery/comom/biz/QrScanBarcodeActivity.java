/*
 * A standalone barcode screen. It starts spotting in onStart and stops the camera in onStop. On a
 * decode it returns the prefix-stripped result under "qr_scan_result" with result code 161.
 * spotView is bound in onCreate by ButterKnife through QrScanBarcodeActivity_ViewBinding.
 */
package com.braberio.comdelivery.comom.biz;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.qrscan.BarcodeSpotView;

public class QrScanBarcodeActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.spotView)
    BarcodeSpotView spotView;

    protected void startScan() {
        spotView.startSpot();
    }

    protected void stopScan() {
        spotView.stopCamera();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // Back also returns 161, but without a "qr_scan_result" extra, so a caller can tell a
        // cancel from a success by whether that extra is present.
        setResult(161, data);
        super.onBackPressed();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        if (isDark) {
            ToastUtils.show2("光线太暗，请调整!");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scan_barcode);
        ButterKnife.bind(this);

        initViews("条码识别", true);
        // The delegate is set after ButterKnife.bind, because spotView is null until binding.
        spotView.setDelegate(this);
    }

    @Override
    protected void onDestroy() {
        if (spotView != null) {
            spotView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showReplacing("打开相机错误!");
        finish();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The toast shows the raw result, while the caller receives the value after
        // stripOrderPrefix.
        ToastUtils.show2("结果:" + result);

        Intent data = new Intent();
        data.putExtra("qr_scan_result", stripOrderPrefix(result));
        setResult(161, data);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

        startScan();
    }

    @Override
    protected void onStop() {
        stopScan();
        super.onStop();
    }
}
