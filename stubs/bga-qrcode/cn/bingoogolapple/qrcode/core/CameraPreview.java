/*
 * Part of the stand-in for BGA QRCode core (cn.bingoogolapple.qrcode.core), written from this project's
 * callers: the registry serves only a release that lacks the members they use. Internal to QRCodeView.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 显示相机预览的 SurfaceView. 有了相机且 Surface 已创建时开始预览, 每次开始预览后调用 onPreviewStarted.
 */
@SuppressWarnings("deprecation")
class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;
    private boolean surfaceReady = false;
    private boolean previewing = false;
    private Runnable onPreviewStarted;

    CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    void setOnPreviewStarted(Runnable onPreviewStarted) {
        this.onPreviewStarted = onPreviewStarted;
    }

    void setCamera(Camera camera) {
        this.camera = camera;
        if (camera != null && surfaceReady) {
            startCameraPreview();
        }
    }

    boolean isPreviewing() {
        return camera != null && previewing;
    }

    void startCameraPreview() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
            previewing = true;
            if (onPreviewStarted != null) {
                onPreviewStarted.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void stopCameraPreview() {
        if (camera == null) {
            return;
        }
        try {
            previewing = false;
            camera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            return;
        }
        surfaceReady = true;
        // 尺寸变化后重新开始预览
        stopCameraPreview();
        startCameraPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        stopCameraPreview();
    }
}
