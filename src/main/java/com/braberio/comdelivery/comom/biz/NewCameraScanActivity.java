/*
 * Base for scan screens that either decode barcodes from a live camera preview or, in PDA mode,
 * launch ScanCodeActivity and read its result. initScan chooses the path. In PDA mode it hides the
 * preview and wires a button that starts the scan activity with request code 119. Otherwise it
 * creates cameraController, whose results arrive in onScanResult. Both paths end in the abstract
 * onBarcodeResult. The image from a live-preview hit is kept in imageData until saveImage posts it
 * on EventBus or a stop clears it.
 */
package com.braberio.comdelivery.comom.biz;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.app.GpApplication;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.comdelivery.camerascan.CameraPreview;
import com.braberio.comdelivery.camerascan.ScanBoxView;
import com.braberio.comdelivery.camerascan.CameraScanViewManager;
import com.braberio.comdelivery.camerascan.ScanResult2;
import com.braberio.comdelivery.comom.base.BizMixExpressActivity;
import com.braberio.comdelivery.comom.base.ScanCodeActivity;
import com.braberio.comdelivery.comom.event.PhotoSaveEvent;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.util.FileUtil;
import com.braberio.library.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class NewCameraScanActivity extends BizMixExpressActivity implements CameraScanViewManager.ScanCallback {

    /**
     * Stays null in PDA mode, and also when the preview or scan box view is missing, so every use
     * is null-checked.
     */
    private CameraScanViewManager cameraController = null;
    /**
     * Holds at most one capture. A new scan result replaces it, and saveImage or onStop drops it.
     */
    private byte[] imageData = null; // 当前扫描捕获的图片数据
    private Handler handler = new Handler();

    @Override
    protected void onExpcomMatched(String barcode, ExpcomBean expcom) {

    }

    @Override
    public void onProgress(int remain, int uploading, int total) {
        super.onProgress(remain, uploading, total);

        // The list adapter is refreshed after the parent has handled each progress update.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        BaseApplication.getInstance().setRunning(false);
        super.finish();
    }

    @Override
    protected void initViews(String titleStr, boolean isNeedScan) {
        super.initViews(titleStr, isNeedScan);
        CheckBox flashCheckBox = (CheckBox) findViewById(R.id.check_flash_light);
        if (flashCheckBox != null) {
            if (uploadConfig.isPdaMode()) {
                flashCheckBox.setVisibility(View.GONE);
            } else {
                flashCheckBox.setVisibility(View.VISIBLE);
                flashCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        CameraScanViewManager cameraController = NewCameraScanActivity.this.cameraController;
                        // Checked turns the light on and unchecked turns it off. Both do nothing
                        // in PDA mode, where cameraController stays null.
                        if (isChecked) {
                            if (cameraController != null) {
                                NewCameraScanActivity.this.cameraController.openFlashlight();
                            }
                        } else {
                            if (cameraController != null) {
                                NewCameraScanActivity.this.cameraController.closeFlashlight();
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the PDA scan, which is started with request code 119 and must return result
        // code 136 with data; every other result goes to super.
        if (requestCode == 119 && resultCode == 136 && data != null) {
            final String result = data.getStringExtra("scan_result");
            // 处理扫描结果
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBarcodeResult(result);
                }
            }, 100);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 清除图片缓存数据
     */
    protected void clearImageData() {
        if (imageData != null) {
            imageData = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (cameraController != null) {
            cameraController.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    @Override
    public void onScanResult(ScanResult2 scanResult2) {
        // A result is used only if it has non-blank text and no processing is under way. Otherwise
        // restartPreview resumes scanning after 300 ms.
        if (scanResult2 != null
                && StringUtils.isNotBlank(scanResult2.getResult())
                && !isProcessingState()) {
            // The previous image is dropped before the new one is stored, so imageData belongs to
            // the barcode that is about to be handled.
            clearImageData();
            //处理扫描结果
            imageData = scanResult2.getImage();
            onBarcodeResult(scanResult2.getResult());
        } else {
            restartPreview();
        }
    }

    /**
     * Opening the camera is posted 50 ms after onStart and removed in onStop, so a quick stop
     * cancels an open that has not run yet.
     */
    private final Runnable openCameraTask = new Runnable() {
        @Override
        public void run() {
            if (cameraController != null) {
                cameraController.openCurrentCamera();
                cameraController.startScanning();
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();

        if (cameraController != null) {
            handler.postDelayed(openCameraTask, 50);
        }

        // The running flag is raised only outside PDA mode, here read from AppSettings, but it is
        // cleared in onStop and finish in every mode.
        if (!AppSettings.getInstance().isPdaMode()) {
            BaseApplication.getInstance().setRunning(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(openCameraTask);

        if (cameraController != null) {
            cameraController.stopCamera();
        }

        // Any capture that has not been saved is discarded when the screen stops.
        clearImageData();
        BaseApplication.getInstance().setRunning(false);
    }

    public void setSaveCapture(boolean saveCapture) {
        if (cameraController != null) {
            cameraController.setSaveCapture(saveCapture);
        }
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public void restartPreview() {
        if (cameraController != null) {
            cameraController.startScanningDelayed(300);
        }
    }

    public void stopPreview() {
        if (cameraController != null) {
            cameraController.stopScanning();
        }
    }

    /**
     * 是否有待保存的图片数据
     */
    public boolean hasImageData() {
        return this.imageData != null;
    }

    /**
     * 图片保存并进行后续通知
     * @return 文件路径，无图片数据时为空串
     */
    protected String saveImage(String orderId, String mailNo, String kdType) {
        String path = "";
        if (imageData != null) {
            //保存图片
            String imagePath = ((GpApplication) BaseApplication.getInstance()).getPicDir();
            FileUtil.createDirectory(imagePath);
            // The path is the picture directory followed by orderId_kdType_mailNo.jpg; for
            // example, "A1", "k" and "123" give "A1_k_123.jpg". The directory string is joined
            // directly, so it must end with a separator for the file to land inside it.
            path = imagePath + orderId + "_" + kdType + "_" + mailNo + ".jpg";
            // The bytes and path are posted on EventBus rather than written here, and the returned
            // path is the one sent in the event.
            EventBus.getDefault().post(new PhotoSaveEvent(imageData, path, orderId, mailNo, kdType));
            clearImageData(); // each record gets its own picture
        }

        return path;
    }

    protected void initScan() {
        CameraPreview cameraPreview = (CameraPreview) findViewById(R.id.camera_preview);
        ImageButton btnScanBarcode = (ImageButton) findViewById(R.id.btn_scan_barcode);
        ScanBoxView mScanBoxView = (ScanBoxView) findViewById(R.id.scan_box);

        if (cameraPreview != null && mScanBoxView != null) {
            if (uploadConfig.isPdaMode()) {
                cameraPreview.setVisibility(View.GONE);
                mScanBoxView.setVisibility(View.GONE);
                btnScanBarcode.setVisibility(View.VISIBLE);
                btnScanBarcode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startScanWithResult(119, uploadConfig.getMailnoPattern());
                    }
                });
            } else {
                btnScanBarcode.setVisibility(View.GONE);
                asAppCompatActivity();
                cameraController = new CameraScanViewManager(this, cameraPreview, mScanBoxView);
                // 设置最大智能识别数
                cameraController.setSpotMaxNum(uploadConfig.getSpotMaxNumNew1());
                // The controller receives this activity in its constructor and again as its config
                // manager.
                cameraController.setConfigManager(this);
            }
        }
    }

    /**
     * 启动扫描界面
     * @param requestCode 请求码
     */
    protected void startScanForResult(int requestCode) {
        // Passes no regex, so the "result_reg" extra is null; both helpers use scan type 1.
        startScanActivity(requestCode, null, 1);
    }

    /**
     * 启动扫描界面 并根据正则表达式过滤
     * @param requestCode 请求码
     * @param regex 正则表达式
     */
    protected void startScanWithResult(int requestCode, String regex) {
        startScanActivity(requestCode, regex, 1);
    }

    protected void startScanActivity(int requestCode, String regex, int scanType) {
        asAppCompatActivity();

        Intent intent = new Intent(this, ScanCodeActivity.class);
        // The launch sends its regex under "result_reg" and its scan type under "scan_scan_type".
        // The PDA result comes back through onActivityResult under "scan_result".
        intent.putExtra("result_reg", regex);
        intent.putExtra("scan_scan_type", scanType);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 运单号扫描后的处理逻辑
     * @param mailNo
     */
    public abstract void onBarcodeResult(String mailNo);

    @Override
    protected int getBackIconRes() {
        return R.drawable.ic_arrow_white;
    }

    @Override
    protected int getHeaderBgColor() {
        return R.color.black;
    }
}
