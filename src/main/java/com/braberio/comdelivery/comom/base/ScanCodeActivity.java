/*
 * Camera barcode scanner that returns a decoded code only when it matches a pattern supplied by
 * the caller. readIntentExtras runs before setContentView, because the "scan_scan_type" extra
 * picks the layout and "result_reg" replaces the default pattern. onStart opens the camera and
 * starts a CameraScanViewManager after 80 ms, onStop cancels that and stops the camera, and
 * onDestroy releases it. A matching code goes back as "scan_result" with result code 136. A
 * non-matching or blank code restarts scanning after 10 ms.
 */
package com.braberio.comdelivery.comom.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.camerascan.CameraPreview;
import com.braberio.comdelivery.camerascan.CameraScanViewManager;
import com.braberio.comdelivery.camerascan.ScanBoxView;
import com.braberio.comdelivery.camerascan.ScanResult2;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.util.StringUtils;

/**
 * 二维码/条码扫描.
 */
public class ScanCodeActivity extends BaseActivity implements CameraScanViewManager.ScanCallback {
    /**
     * Main-thread handler for the delayed camera start; onStop removes everything it holds.
     */
    private final Handler handler = new Handler();
    /**
     * Stays null when the layout lacks either camera view, and every use checks for that.
     */
    private CameraScanViewManager scanner = null;

    /**
     * The default accepts one or more letters, digits or underscores across the whole code, so
     * "AB12_3" matches and "AB-12" does not. It is replaced when the caller passes a non-blank
     * "result_reg".
     */
    private String resultRegex = "^\\w+$";
    /**
     * A value of 0 selects activity_new_scan_code; any other value selects
     * activity_new_scan_code_2.
     */
    private int scanType = 0;

    private void initScanner() {
        CameraPreview cameraPreview = (CameraPreview) findViewById(R.id.camera_preview);
        ScanBoxView scanBoxView = (ScanBoxView) findViewById(R.id.scan_box);
        if (cameraPreview != null && scanBoxView != null) {
            asAppCompatActivity();
            scanner = new CameraScanViewManager(this, cameraPreview, scanBoxView);
            scanner.setConfigManager(this);
        }
    }

    /**
     * Missing extras leave the defaults in place: the pattern stays unchanged and scanType falls
     * back to 0.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            String regex = intent.getStringExtra("result_reg");
            if (StringUtils.isNotBlank(regex)) {
                this.resultRegex = regex;
            }
            scanType = intent.getIntExtra("scan_scan_type", 0);
        }
    }

    @Override
    protected void initViews(String headerTitle, boolean showBackButton) {
        super.initViews(headerTitle, showBackButton);

        //闪光灯控制
        CheckBox flashCheckbox = (CheckBox) findViewById(R.id.check_flash_light);
        if (flashCheckbox != null) {
            // The scanner is read on each change. If the layout had no camera views it is null,
            // and the light stays as it is.
            flashCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CameraScanViewManager captureManager = scanner;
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
     * String.matches tests the whole code, so with the default pattern "1234" is returned while
     * "12 34" gets a toast and a rescan. barcode must be non-null; onScanResult only passes
     * non-blank text.
     */
    public void handleScanResult(String barcode) {
        if (barcode.matches(resultRegex)) {
            SoundManager.getInstance().playScanNormal();
            Intent intent = new Intent();
            intent.putExtra("scan_result", barcode);
            setResult(136, intent);
            finish();
        } else {
            ToastUtils.showReplacing("不符合规则");
            restartScan();
        }
    }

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
        // A null result or blank text never reaches the pattern check; scanning simply restarts.
        if (result != null && StringUtils.isNotBlank(result.getResult())) {
            handleScanResult(result.getResult());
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
        // Must come before setContentView, since scanType chooses the layout.
        readIntentExtras();
        setContentView(scanType == 0 ? R.layout.activity_new_scan_code : R.layout.activity_new_scan_code_2);
        initTitle("扫描条码");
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
        // first.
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
