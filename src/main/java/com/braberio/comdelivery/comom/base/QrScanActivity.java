/*
 * Full-screen camera scanner that returns the first non-blank decoded text to its caller. onCreate
 * sets the layout and builds a BoxCameraScanViewManager from the camera_preview and scan_box
 * views. onStart opens the camera and starts scanning 80 ms later, onStop cancels that pending
 * start and stops the camera, and onDestroy releases the scanner. A result goes back as the
 * "scan_result" extra with result code 136, while a blank result restarts scanning. The
 * application's running flag is true while the screen is started.
 */
package com.braberio.comdelivery.comom.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.camerascan.BoxCameraScanViewManager;
import com.braberio.comdelivery.camerascan.CameraPreview;
import com.braberio.comdelivery.camerascan.CameraScanViewManager;
import com.braberio.comdelivery.camerascan.ScanBoxView;
import com.braberio.comdelivery.camerascan.ScanResult2;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.util.StringUtils;

/**
 * 二维码/条码扫描.
 */
public class QrScanActivity extends BaseActivity implements CameraScanViewManager.ScanCallback {
    /**
     * Main-thread handler for the delayed camera start; onStop removes everything it holds.
     */
    private final Handler handler = new Handler();
    /**
     * Stays null when the layout lacks either camera view, and every use checks for that.
     */
    private BoxCameraScanViewManager scanner = null;

    /**
     * Must run after setContentView, or both lookups return null and no scanner is created.
     */
    private void initScanner() {
        CameraPreview cameraPreview = (CameraPreview) findViewById(R.id.camera_preview);
        ScanBoxView scanBoxView = (ScanBoxView) findViewById(R.id.scan_box);
        if (cameraPreview != null && scanBoxView != null) {
            asAppCompatActivity();
            scanner = new BoxCameraScanViewManager(this, cameraPreview, scanBoxView);
            scanner.setConfigManager(this);
        }
    }

    @Override
    protected void initViews(String headerTitle, boolean showBackButton) {
        super.initViews(headerTitle, showBackButton);

        //闪光灯控制
        CheckBox flashCheckbox = (CheckBox) findViewById(R.id.check_flash_light);
        if (flashCheckbox != null) {
            // Checked turns the light on and unchecked turns it off. Before a scanner exists the
            // toggle does nothing.
            flashCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    BoxCameraScanViewManager captureManager = scanner;
                    if (isChecked) {
                        if (captureManager != null) {
                            scanner.openFlashlight();
                        }
                    } else {
                        if (captureManager != null) {
                            scanner.closeFlashlight();
                        }
                    }
                }
            });
        }
    }

    /**
     * Plays the scan sound, returns the text as "scan_result" with result code 136, and closes the
     * screen. No pattern check is applied here, unlike ScanCodeActivity.
     */
    public void returnResult(String barcode) {
        SoundManager.getInstance().playScanNormal();
        Intent intent = new Intent();
        intent.putExtra("scan_result", barcode);
        setResult(136, intent);
        finish();
    }

    /**
     * Resumes scanning after 10 ms, so the camera keeps looking after a blank decode.
     */
    public void restartScan() {
        if (scanner != null) {
            scanner.startScanningDelayed(10);
        }
    }

    @Override
    public void finish() {
        // Clears the running flag on every exit, including after a returned result.
        BaseApplication.getInstance().setRunning(false);
        super.finish();
    }

    @Override
    public void onScanResult(ScanResult2 result) {
        // A null result or blank text is not returned; scanning restarts instead.
        if (result != null && StringUtils.isNotBlank(result.getResult())) {
            returnResult(result.getResult());
        } else {
            restartScan();
        }
    }

    /**
     * Camera open errors are ignored here, so the screen stays open.
     */
    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_qr_scan);
        initTitle("扫描二维码");
        initScanner();
    }

    @Override
    protected void onDestroy() {
        if (scanner != null) {
            scanner.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The 80 ms start runs only if the screen is still started, because onStop removes it
        // first; this keeps the camera from opening after a stop.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scanner != null) {
                    scanner.openCurrentCamera();
                    scanner.startScanning();
                }
            }
        }, 80);

        BaseApplication.getInstance().setRunning(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacksAndMessages(null);

        if (scanner != null) {
            scanner.stopCamera();
        }

        BaseApplication.getInstance().setRunning(false);
    }

    /**
     * 重载父类的返回按钮,使用指定的.
     */
    @Override
    protected int getBackIconRes() {
        return R.drawable.ic_arrow_white;
    }

    /**
     * 重载父类的标题栏背景颜色,使用指定的.
     */
    @Override
    protected int getHeaderBgColor() {
        return R.color.black;
    }
}
