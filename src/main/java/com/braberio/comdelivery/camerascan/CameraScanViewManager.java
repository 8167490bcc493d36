/*
 * Drives silent scanning from a camera preview. startScanning opens a camera and arms a one-shot
 * preview callback. Each frame then starts a DecodeTask, which calls decodeFrame and decodeImage
 * off the main thread, and onDecodeResult passes the outcome to handleResult. A miss re-arms the
 * callback for the next frame, while a hit clears scanning and hands the result to the
 * ScanCallback held in configManager. The scanning flag gates every stage, so frames and results
 * that arrive after stopping are dropped.
 */
package com.braberio.comdelivery.camerascan;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Handler;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;

import com.braberio.library.settings.AppSettings;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;

import java.io.ByteArrayOutputStream;

public class CameraScanViewManager implements Camera.PreviewCallback, DecodeTask.DecodeCallback {
    protected Context context;
    protected CameraPreview preview;

    private Camera camera;
    /**
     * Set by startScanning and cleared by stopScanning or by the first accepted result.
     */
    private boolean scanning = false;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private long lastFrameTime = 0;
    /**
     * Receives both results and camera-open errors. destroy clears it so nothing is delivered
     * afterwards.
     */
    private ScanCallback configManager;
    private DecodeTask decodeTask;
    private Handler handler = new Handler();
    private boolean saveCapture = false;
    private ScanBoxView scanBoxView;
    private BarcodeReader reader;
    /**
     * Number of consecutive equal reads that decodeImage needs; spotCode and spotCount hold the
     * code being counted and how often it has been seen.
     */
    private int spotMaxNum = 1;
    private String spotCode = "";
    private int spotCount = 0;

    public CameraScanViewManager(Context ctx, CameraPreview preview) {
        this.context = ctx;
        setPreview(preview);
    }

    /**
     * Decodes the barcode formats set in the library settings inside the scan box.
     */
    public CameraScanViewManager(Context ctx, CameraPreview preview, ScanBoxView scanBoxView) {
        this(ctx, preview);
        this.scanBoxView = scanBoxView;
        reader = new BarcodeReader();
        reader.setFormats(AppSettings.getInstance().getBarcodeFormats());
        reader.setupScanner();
        reader.setupReader();
    }

    private int findCameraId(int cameraFacing) {
        // Returns the index of the first camera with the requested facing, or -1 if there is none.
        // A camera whose info cannot be read is skipped.
        int cameraId = -1;
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        int numCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numCameras; i++) {
            try {
                Camera.getCameraInfo(i, info);
                if (info.facing == cameraFacing) {
                    cameraId = i;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cameraId;
    }

    private void handleResult(ScanResult2 rawResult) {
        // A result that arrives after scanning has stopped is discarded, and no new frame is
        // requested.
        if (!scanning) {
            return;
        }

        Logger.infoTagged("CameraScanViewManager", "onPostParseData");
        if (rawResult == null) {
            requestPreviewCallback();
            return;
        }

        if (StringUtils.isBlank(rawResult.getResult()) && StringUtils.isBlank(rawResult.getDescription())) {
            requestPreviewCallback();
            return;
        }

        // Scanning is cleared before the callback runs, so frames still in flight are ignored
        // until startScanning is called again. Exceptions thrown by the callback are only printed.
        scanning = false;
        try {
            if (configManager != null) {
                configManager.onScanResult(rawResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestPreviewCallback() {
        // The callback is one-shot, so each call delivers at most one frame. Nothing is armed
        // while scanning is stopped or before the preview runs; the preview's onStartPreview arms
        // it later.
        if (scanning && preview.isPreviewing()) {
            try {
                camera.setOneShotPreviewCallback(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据相机id打开相机
     */
    private void openCameraById(int cameraId) {
        try {
            // If Camera.open throws, camera is not assigned, and the callback's open-error method
            // is called instead.
            this.cameraId = cameraId;
            camera = Camera.open(cameraId);
            preview.setCamera(camera);
        } catch (Exception e) {
            e.printStackTrace();
            if (configManager != null) {
                configManager.onScanQRCodeOpenCameraError();
            }
        }
    }

    @Override
    public void onDecodeResult(ScanResult2 result) {
        handleResult(result);
    }

    @Override
    public ScanResult2 decodeFrame(byte[] dataLandRotate, byte[] data, int width, int height, boolean inverted, boolean portrait) {
        ScanResult2 result = null;
        try {
            result = decodeImage(dataLandRotate, data, width, height, inverted, portrait);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.infoTagged("CameraScanViewManager", "Camera_decode:" + e.getMessage());
        }

        // The JPEG is made from the unrotated frame, and only for a non-blank read while
        // saveCapture is on.
        if (result != null && StringUtils.isNotBlank(result.getResult()) && saveCapture) {
            byte[] bytes = compressFrameToJpeg(data, width, height, portrait);
            result.setImage(bytes);
        }
        return result;
    }

    public void pausePreview() {
        preview.pausePreview();
    }

    /**
     * Built without a scan box, the base class recognises nothing, so every frame re-arms the
     * callback and subclasses supply the decoder. With one, a code counts once it has been read
     * spotMaxNum times in a row.
     */
    public ScanResult2 decodeImage(byte[] dataLandRotate, byte[] data, int width, int height, boolean inverted, boolean portrait) {
        if (reader == null) {
            return null;
        }
        String code = reader.decode(dataLandRotate, width, height, scanBoxView.getFramingRect());
        if (StringUtils.isBlank(code)) {
            return null;
        }
        // With spotMaxNum 3, the reads A, A, B, B, B succeed on the fifth frame with B. Blank
        // frames return before this point and neither reset nor advance the count. A value of 1 or
        // less accepts the first read.
        if (!code.equals(spotCode)) {
            spotCode = code;
            spotCount = 0;
        }
        spotCount++;
        if (spotCount < spotMaxNum) {
            return null;
        }
        spotCode = "";
        spotCount = 0;
        ScanResult2 result = new ScanResult2();
        result.setResult(code);
        return result;
    }

    /**
     * 设置连续识别到同一条码的次数, 达到后才算识别成功
     */
    public void setSpotMaxNum(int spotMaxNum) {
        this.spotMaxNum = spotMaxNum;
    }

    public void openFlashlight() {
        preview.openFlashlight();
    }

    public void closeFlashlight() {
        preview.closeFlashlight();
    }

    public byte[] compressFrameToJpeg(byte[] data, int width, int height, boolean portrait) {
        // Width and height arrive already swapped for the rotated image, so portrait swaps them
        // back to match the raw NV21 frame; 1080x1920 becomes 1920x1080 again.
        if (portrait) {
            int tmp = width;
            width = height;
            height = tmp;
        }

        try {
            YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, width, height), 100, baos);
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置相机预览控件
     */
    public void setPreview(CameraPreview preview) {
        this.preview = preview;
        this.preview.setDelegate(new CameraPreview.Delegate() {
            @Override
            public void onStartPreview() {
                requestPreviewCallback();
            }
        });
    }

    public void destroy() {
        stopCamera();
        configManager = null;
    }

    public void resumePreview() {
        preview.resumePreview();
    }

    public void setSaveCapture(boolean val) {
        this.saveCapture = val;
    }

    /**
     * 当扫码区域改变时调用
     *
     * @param rect 扫码扫描区域
     */
    public void onFramingRectChanged(Rect rect) {

    }

    public void setConfigManager(ScanCallback configManager) {
        this.configManager = configManager;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (BGAQRCodeUtil.isDebug()) {
            BGAQRCodeUtil.d("两次 onPreviewFrame 时间间隔：" + (System.currentTimeMillis() - lastFrameTime));
            lastFrameTime = System.currentTimeMillis();
        }
        Logger.infoTagged("CameraScanViewManager", "onPreviewFrame");
        // A new task starts only while scanning and only when there is no earlier task or it has
        // finished, so at most one decode runs at a time.
        if (scanning && (decodeTask == null || (decodeTask.getStatus() != AsyncTask.Status.PENDING) && decodeTask.getStatus() != AsyncTask.Status.RUNNING)) {
            decodeTask = new DecodeTask(camera, data, this, BGAQRCodeUtil.isPortrait(context)).execute();
        }
    }

    /**
     * 打开相机
     */
    public void openCurrentCamera() {
        openCameraByFacing(cameraId);
    }

    /**
     * 按照前后置打开相机
     *
     * @param facing 前置或后置摄像头
     */
    public void openCameraByFacing(int facing) {
        if (camera != null) {
            return;
        }

        if (Camera.getNumberOfCameras() == 0) {
            return;
        }

        int findId = findCameraId(facing);
        if (findId != -1) {
            openCameraById(findId);
            return;
        }

        // If no camera has the requested facing, the opposite facing is tried. Any other facing
        // value gets no fallback.
        if (facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            findId = findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
        } else if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            findId = findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        if (findId != -1) {
            openCameraById(findId);
        }
    }

    /**
     * 开始静默扫码
     */
    public void startScanning() {
        scanning = true;

        // scanning must already be true here, because requestPreviewCallback checks it.
        openCurrentCamera();

        requestPreviewCallback();
    }

    public void startScanningDelayed(int delay) {
        // The Handler is bound to the thread that created this manager, so startScanning runs on
        // that thread after delay milliseconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startScanning();
            }
        }, delay);
    }

    public void stopCamera() {
        try {
            // Scanning is stopped first, so the pending task and the one-shot callback are cleared
            // before the camera is detached from the preview and released.
            stopScanning();
            if (camera != null) {
                preview.stopCameraPreview();
                preview.setCamera(null);
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 停止静默扫码
     */
    public void stopScanning() {
        scanning = false;

        if (decodeTask != null) {
            // A cancelled task skips onPostExecute, so handleResult is not reached for it.
            decodeTask.cancelTask();
            decodeTask = null;
        }

        if (camera != null) {
            try {
                camera.setOneShotPreviewCallback(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface ScanCallback {
        void onScanResult(ScanResult2 result);

        void onScanQRCodeOpenCameraError();
    }
}
