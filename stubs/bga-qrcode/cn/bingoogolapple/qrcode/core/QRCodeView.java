/*
 * Stand-in for BGA QRCode's QRCodeView (cn.bingoogolapple.qrcode.core), written from this project's callers:
 * the registry serves only a release that lacks the members they use. Decoding is the subclass's processData.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 相机扫码控件: 铺满的相机预览上盖一个扫描框 (ScanBoxView).
 * <p>
 * 识别流程: startSpotAndShowRect 后每次向相机要一帧 (one-shot 预览回调). 帧到达 onPreviewFrame 后在后台线程
 * 交给子类的 processData; 竖屏时先把亮度平面顺时针旋转 90 度, 传入的宽高是旋转后的. 结果回到主线程:
 * 没有文本则再要下一帧; 有文本则停止识别并交给 Delegate2 (设置了时) 或 Delegate, 之后由调用者用
 * retSpotDelay 恢复识别.
 */
@SuppressWarnings("deprecation")
public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback {
    /** retSpotDelay 恢复识别前的等待时间 (ms) */
    private static final int SPOT_RESTART_DELAY = 1000;
    /** 两次环境亮度采样的最小间隔 (ms) */
    private static final long BRIGHTNESS_SAMPLE_INTERVAL = 150;
    /** 取最近几次采样的平均值 */
    private static final int BRIGHTNESS_SAMPLE_COUNT = 4;
    /** 平均亮度 (0-255) 低于此值视为光线太暗 */
    private static final int DARK_THRESHOLD = 60;
    /**
     * 识别线程: 单线程, 使已取消但仍在运行的识别不会与下一帧同时使用子类的识别器
     */
    private static final Executor DECODE_EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "QRCodeView-decode");
            thread.setDaemon(true);
            return thread;
        }
    });

    private Camera camera;
    private final CameraPreview preview;
    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private Delegate2 delegate2;

    /** 是否在识别 (要帧并处理) */
    private boolean spotting = false;
    private boolean scanMobile = false;
    private boolean scanBarcode = true;
    private ProcessDataTask processDataTask;

    private final long[] brightnessSamples = new long[BRIGHTNESS_SAMPLE_COUNT];
    private int brightnessSampleIndex = 0;
    private long lastBrightnessTime = 0;
    private boolean dark = false;

    private final Runnable restartSpotRunnable = new Runnable() {
        @Override
        public void run() {
            // 相机已关闭 (页面已停止) 时不再恢复
            if (camera != null) {
                startSpotAndShowRect();
            }
        }
    };

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        preview = new CameraPreview(context);
        preview.setOnPreviewStarted(new Runnable() {
            @Override
            public void run() {
                requestFrame();
            }
        });
        // The scan box is built from the context alone, so the layout's attributes never reach it.
        // BGA QRCode's view reads its qrcv_ attributes into the scan box.
        scanBoxView = new ScanBoxView(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 子类在这里建立识别器; 子类字段此时尚未执行初始化语句
        setupReader();
    }

    /** 建立识别器, 在构造时调用一次 */
    protected abstract void setupReader();

    /**
     * 识别一帧 (在后台线程调用).
     *
     * @param data          亮度数据, 竖屏时已旋转
     * @param originalData  相机原始 NV21 数据
     * @param dataWidth     data 的宽
     * @param dataHeight    data 的高
     * @param inConfineArea data 是否已裁剪到扫描框 (此处总为 false, 传的是整帧)
     * @param isMatrix      data 是否经过旋转 (竖屏)
     * @return 结果; null 或空文本表示没有识别出
     */
    protected abstract ScanResult processData(byte[] data, byte[] originalData, int dataWidth, int dataHeight,
                                              boolean inConfineArea, boolean isMatrix);

    /** 识别一张图片 */
    protected abstract ScanResult processBitmapData(Bitmap bitmap);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setDelegate2(Delegate2 delegate2) {
        this.delegate2 = delegate2;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /** 扫描框顶部的位置 (px) */
    public void setScanBoxTop(int top) {
        scanBoxView.setScanBoxTop(top);
    }

    /** 扫描框的高度 (px) */
    public void setScanBoxHeight(int height) {
        scanBoxView.setScanBoxHeight(height);
    }

    /**
     * 设置识别对象: 手机号、条码. 两者都关闭时不再识别; 扫描框的提示文字随之改变.
     */
    public void setScanMobileOrBarcode(boolean scanMobile, boolean scanBarcode) {
        this.scanMobile = scanMobile;
        this.scanBarcode = scanBarcode;
        if (scanMobile && scanBarcode) {
            scanBoxView.setTipText("将条码或手机号放入框内，即可自动扫描");
        } else if (scanMobile) {
            scanBoxView.setTipText("将手机号放入框内，即可自动扫描");
        } else {
            scanBoxView.setTipText("将条码放入框内，即可自动扫描");
        }
    }

    /**
     * 打开后置摄像头 (没有时用第一个) 并开始预览. 已打开时不做任何事; 打开失败时通知 Delegate.
     */
    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            int cameraId = findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
            if (cameraId < 0 && Camera.getNumberOfCameras() > 0) {
                cameraId = 0;
            }
            // 没有列出任何摄像头时用 Camera.open(), 它在没有后置摄像头时返回 null
            camera = cameraId >= 0 ? Camera.open(cameraId) : Camera.open();
            if (camera == null) {
                throw new IllegalStateException("no camera");
            }
            configureCamera(camera, cameraId);
            preview.setCamera(camera);
            requestFrame();
        } catch (Exception e) {
            e.printStackTrace();
            if (camera != null) {
                try {
                    camera.release();
                } catch (Exception ignored) {
                }
                camera = null;
            }
            Delegate errorDelegate = getStateDelegate();
            if (errorDelegate != null) {
                errorDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    /**
     * 停止识别、隐藏扫描框并释放相机.
     */
    public void stopCamera() {
        stopSpotting();
        scanBoxView.setVisibility(INVISIBLE);
        if (camera != null) {
            try {
                preview.stopCameraPreview();
                preview.setCamera(null);
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera = null;
        }
    }

    /**
     * 显示扫描框并开始识别.
     */
    public void startSpotAndShowRect() {
        removeCallbacks(restartSpotRunnable);
        scanBoxView.setVisibility(VISIBLE);
        spotting = true;
        requestFrame();
    }

    /**
     * 延时 (1 秒) 后恢复识别; 其间相机已关闭则不恢复.
     */
    public void retSpotDelay() {
        removeCallbacks(restartSpotRunnable);
        postDelayed(restartSpotRunnable, SPOT_RESTART_DELAY);
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    /** 闪光灯是否常亮; 相机未打开时为 false */
    public boolean isFlashLight() {
        if (camera == null) {
            return false;
        }
        try {
            return Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 释放相机并断开回调 */
    public void onDestroy() {
        stopCamera();
        delegate = null;
        delegate2 = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!spotting || data == null || processDataTask != null) {
            return;
        }
        Camera frameCamera = camera != null ? camera : this.camera;
        if (frameCamera == null) {
            return;
        }
        Camera.Size size;
        try {
            size = frameCamera.getParameters().getPreviewSize();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (size == null || data.length < size.width * size.height) {
            requestFrame();
            return;
        }
        handleAmbientBrightness(data, size.width, size.height);
        if (!scanMobile && !scanBarcode) {
            return;
        }
        processDataTask = new ProcessDataTask(data, size.width, size.height,
                BGAQRCodeUtil.isPortrait(getContext()));
        processDataTask.executeOnExecutor(DECODE_EXECUTOR);
    }

    private void stopSpotting() {
        spotting = false;
        removeCallbacks(restartSpotRunnable);
        if (processDataTask != null) {
            processDataTask.cancel(true);
            processDataTask = null;
        }
        if (camera != null) {
            try {
                camera.setOneShotPreviewCallback(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 识别中且相机已打开时, 向相机要下一帧 */
    private void requestFrame() {
        if (spotting && camera != null) {
            try {
                camera.setOneShotPreviewCallback(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onProcessDataResult(ProcessDataTask task, ScanResult result) {
        if (task != processDataTask) {
            return;
        }
        processDataTask = null;
        if (!spotting) {
            return;
        }
        if (result == null || result.getResult() == null || result.getResult().length() == 0) {
            requestFrame();
            return;
        }
        // 有结果即停止识别, 由调用者决定何时恢复
        spotting = false;
        if (delegate2 != null) {
            delegate2.onScanQRCodeSuccess(result);
        } else if (delegate != null) {
            delegate.onScanQRCodeSuccess(result.getResult());
        }
    }

    /**
     * 相机出错、亮度变化的通知对象: Delegate; 只设置了 Delegate2 时, 若它同时实现了 Delegate 则用它.
     */
    private Delegate getStateDelegate() {
        if (delegate != null) {
            return delegate;
        }
        if (delegate2 instanceof Delegate) {
            return (Delegate) delegate2;
        }
        return null;
    }

    /**
     * 每 150ms 采样一次亮度平面的平均值, 最近 4 次的平均低于 60 视为太暗; 明暗变化时通知 Delegate.
     */
    private void handleAmbientBrightness(byte[] data, int width, int height) {
        long now = System.currentTimeMillis();
        if (now - lastBrightnessTime < BRIGHTNESS_SAMPLE_INTERVAL) {
            return;
        }
        lastBrightnessTime = now;

        long sum = 0;
        int count = 0;
        int pixels = width * height;
        for (int i = 0; i < pixels; i += 10) {
            sum += data[i] & 0xFF;
            count++;
        }
        if (count == 0) {
            return;
        }
        brightnessSamples[brightnessSampleIndex % BRIGHTNESS_SAMPLE_COUNT] = sum / count;
        brightnessSampleIndex++;
        if (brightnessSampleIndex < BRIGHTNESS_SAMPLE_COUNT) {
            return;
        }
        long total = 0;
        for (long sample : brightnessSamples) {
            total += sample;
        }
        boolean isDark = total / BRIGHTNESS_SAMPLE_COUNT < DARK_THRESHOLD;
        if (isDark != dark) {
            dark = isDark;
            Delegate stateDelegate = getStateDelegate();
            if (stateDelegate != null) {
                stateDelegate.onCameraAmbientBrightnessChanged(isDark);
            }
        }
    }

    private static int findCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            try {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    return i;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * 预览方向跟随屏幕, 预览尺寸取最接近屏幕分辨率 (横向比较) 的一档, 能连续对焦时连续对焦.
     */
    private void configureCamera(Camera camera, int cameraId) {
        try {
            camera.setDisplayOrientation(getDisplayOrientation(cameraId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            Point screen = BGAQRCodeUtil.getScreenResolution(getContext());
            int wantWidth = Math.max(screen.x, screen.y);
            int wantHeight = Math.min(screen.x, screen.y);
            Camera.Size best = null;
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (sizes != null) {
                long bestDiff = Long.MAX_VALUE;
                for (Camera.Size size : sizes) {
                    long diff = Math.abs(size.width - wantWidth) + Math.abs(size.height - wantHeight);
                    if (diff < bestDiff) {
                        bestDiff = diff;
                        best = size;
                    }
                }
            }
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null) {
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
            }
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getDisplayOrientation(int cameraId) {
        int degrees = 0;
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
                    break;
            }
        }
        // 不知道摄像头朝向时按常见的后置摄像头 (传感器方向 90 度) 计算
        int sensorOrientation = 90;
        boolean front = false;
        if (cameraId >= 0) {
            try {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, info);
                sensorOrientation = info.orientation;
                front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (front) {
            return (360 - (sensorOrientation + degrees) % 360) % 360;
        }
        return (sensorOrientation - degrees + 360) % 360;
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            if (flashModes != null && !flashModes.contains(mode)) {
                return;
            }
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在后台线程识别一帧, 结果在主线程交回.
     */
    private class ProcessDataTask extends AsyncTask<Void, Void, ScanResult> {
        private final byte[] data;
        private final int width;
        private final int height;
        private final boolean portrait;

        ProcessDataTask(byte[] data, int width, int height, boolean portrait) {
            this.data = data;
            this.width = width;
            this.height = height;
            this.portrait = portrait;
        }

        @Override
        protected ScanResult doInBackground(Void... params) {
            try {
                if (!portrait) {
                    return processData(data, data, width, height, false, false);
                }
                // 竖屏: 亮度平面顺时针旋转 90 度, 源 (x, y) 落在第 x 行、第 height-1-y 列
                byte[] rotated = new byte[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        rotated[x * height + height - y - 1] = data[x + y * width];
                    }
                }
                return processData(rotated, data, height, width, false, true);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ScanResult result) {
            onProcessDataResult(this, result);
        }
    }

    public interface Delegate {
        /** 识别出结果 (主线程) */
        void onScanQRCodeSuccess(String result);

        /** 环境明暗变化 (主线程) */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        /** 打开相机出错 */
        void onScanQRCodeOpenCameraError();
    }

    public interface Delegate2 {
        /** 识别出结果, 连同该帧图像 (主线程) */
        void onScanQRCodeSuccess(ScanResult result);
    }
}
