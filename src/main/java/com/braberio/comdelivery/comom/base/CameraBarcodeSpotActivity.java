/*
 * Base for screens that scan codes with a BarcodeSpotView, where subclasses call setupSpotView
 * once their layout is set and receive each decoded text through onScanResult. Scanning starts in
 * onStart and stops in onStop, and the screen is kept on from onCreate until onDestroy. While the
 * screen exists it marks the application as running and registers the auto-upload alarms.
 * onDestroy clears that flag and hands the alarms back to the configured schedule.
 */
package com.braberio.comdelivery.comom.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.helper.AlarmScheduler;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.qrscan.BarcodeSpotView;
import com.braberio.library.qrscan.ScanMode;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.util.BitmapUtils;
import com.braberio.library.util.ScreenUtils;

/**
 * 基于二维码/条码扫描的Activity.
 */
public abstract class CameraBarcodeSpotActivity extends BizBaseActivity implements QRCodeView.Delegate {
    protected BarcodeSpotView spotView;

    /**
     * Call after the layout containing R.id.spotView is set, since the view is used without a null
     * check. spotBoxTop is in dp and is converted to pixels by BitmapUtils.dpToPx.
     */
    protected void setupSpotView(ScanMode scanMode, int spotBoxTop, boolean holdUpTools) {
        BaseApplication.getInstance().setRunning(true);
        AlarmScheduler.getInstance().registerAlarms("com.braberio.comdelivery.auto_upload_action");

        spotView = (BarcodeSpotView) findViewById(R.id.spotView);
        spotView.setScanBoxTop(BitmapUtils.dpToPx(context, spotBoxTop));
        spotView.setDelegate(this);
    }

    /**
     * 扫码成功后,会调用此方法.
     */
    public abstract void onScanResult(String result);

    /**
     * Requires setupSpotView to have run, because spotView is used without a null check.
     */
    public void restartScanDelayed(){
        spotView.retSpotDelay();
    }

    /**
     * Scan results arrive through onScanQRCodeSuccess, so this inherited hook is left empty.
     */
    @Override
    protected void onBarcodeScanned(String result) {
    }

    @Override
    public void finish() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       CameraBarcodeSpotActivity.super.finish();
                    }
                });
            }
        }).start();

        super.finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean b) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //让扫码界面长亮
        ScreenUtils.keepScreenOn(this, true);
        BaseApplication.getInstance().setRunning(true);
    }

    /**
     * Clears the running flag and reschedules the alarms from config before releasing the spot
     * view.
     */
    @Override
    protected void onDestroy() {
        ScreenUtils.keepScreenOn(this, false);
        BaseApplication.getInstance().setRunning(false);
        AlarmScheduler.getInstance().scheduleByConfig("com.braberio.comdelivery.auto_upload_action");

        if (spotView != null) {
            spotView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera that cannot be opened shows a toast and closes the screen.
        ToastUtils.showReplacing("打开相机错误!");
        finish();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        onScanResult(result);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // spotView is null until setupSpotView runs, so starting and stopping are skipped before
        // then.
        if (spotView != null) {
            spotView.startSpot();
        }
    }

    @Override
    protected void onStop() {
        if (spotView != null) {
            spotView.stopSpot();
        }
        super.onStop();
    }
}
