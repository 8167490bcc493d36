/*
 * Shows the camera preview on a SurfaceView and starts it once both a camera has been handed in
 * and the surface exists, whichever of the two arrives last. surfaceReady follows the surface
 * callbacks and previewing records whether the last start succeeded, and together they keep the
 * preview from being started twice. The view also passes flashlight requests to
 * CameraConfigManager and maps the on-screen scan box to camera focus and metering areas.
 */
package com.braberio.comdelivery.camerascan;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;

import java.util.Collections;
import java.util.List;

/**
 * 显示相机预览的 SurfaceView. 相机交给它时由 CameraConfigManager 选定预览尺寸与方向; 有了相机且 Surface
 * 已创建时开始预览, 每次开始预览后通知 Delegate.onStartPreview.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;
    private CameraConfigManager configManager;
    /**
     * Set true by surfaceCreated and false by surfaceDestroyed; setCamera and resumePreview start
     * preview only while it is true.
     */
    private boolean surfaceReady = false;
    private boolean previewing = false;
    private Delegate delegate;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * null 只是断开相机, 预览应已先停止.
     */
    public void setCamera(Camera camera) {
        // Passing null keeps the old configManager; the flashlight calls do nothing afterwards
        // only because camera is null.
        this.camera = camera;
        if (camera != null) {
            // A new manager for each camera, since the resolutions are read from the camera being
            // set.
            configManager = new CameraConfigManager(getContext());
            configManager.initResolutions(camera);
            configManager.configureCamera(camera);
            if (surfaceReady) {
                startCameraPreview();
            }
        }
    }

    public boolean isPreviewing() {
        return camera != null && previewing;
    }

    private void startCameraPreview() {
        if (camera == null) {
            return;
        }
        try {
            // Set before the calls, so isPreviewing is already true inside onStartPreview; it is
            // reset on failure so surfaceCreated or resumePreview can try again.
            previewing = true;
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
            if (delegate != null) {
                delegate.onStartPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
            previewing = false;
        }
    }

    public void stopCameraPreview() {
        if (camera == null) {
            return;
        }
        try {
            // Cleared before stopPreview, so even if stopPreview throws, the view counts preview
            // as stopped and a later resumePreview restarts it.
            previewing = false;
            camera.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 暂停预览, 相机仍打开 */
    public void pausePreview() {
        stopCameraPreview();
    }

    /** 恢复暂停的预览 (Surface 在时) */
    public void resumePreview() {
        if (surfaceReady && !previewing) {
            startCameraPreview();
        }
    }

    public void openFlashlight() {
        if (camera != null && configManager != null) {
            configManager.turnFlashOn(camera);
        }
    }

    public void closeFlashlight() {
        if (camera != null && configManager != null) {
            configManager.turnFlashOff(camera);
        }
    }

    /**
     * 扫描框变化时把对焦和测光区域设到扫描框上. 区域换算成相机坐标 (-1000~1000); 竖屏时相机画面是横的,
     * 所以先把屏幕坐标转 90 度.
     */
    public void onScanBoxRectChanged(Rect scanRect) {
        if (camera == null || scanRect == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        try {
            Rect area;
            if (BGAQRCodeUtil.isPortrait(getContext())) {
                // In portrait the screen's vertical axis becomes the camera's x and the mirrored
                // horizontal axis its y. Example: view 1080x1920, scanRect (100, 500, 980, 900)
                // gives left toCameraAxis(500,1920) = -480, top toCameraAxis(100,1080) = -815,
                // right toCameraAxis(900,1920) = -63, bottom toCameraAxis(980,1080) = 814.
                area = new Rect(toCameraAxis(scanRect.top, getHeight()), toCameraAxis(getWidth() - scanRect.right, getWidth()),
                        toCameraAxis(scanRect.bottom, getHeight()), toCameraAxis(getWidth() - scanRect.left, getWidth()));
            } else {
                area = new Rect(toCameraAxis(scanRect.left, getWidth()), toCameraAxis(scanRect.top, getHeight()),
                        toCameraAxis(scanRect.right, getWidth()), toCameraAxis(scanRect.bottom, getHeight()));
            }
            // A scan box that collapses on one axis after clamping gives an empty area, and the
            // camera parameters are then left unchanged.
            if (area.isEmpty()) {
                return;
            }
            // 1000 is the highest weight Camera.Area accepts.
            List<Camera.Area> areas = Collections.singletonList(new Camera.Area(area, 1000));
            Camera.Parameters parameters = camera.getParameters();
            // Devices without focus or metering area support report 0, and those parameters are
            // left untouched.
            if (parameters.getMaxNumFocusAreas() > 0) {
                parameters.setFocusAreas(areas);
            }
            if (parameters.getMaxNumMeteringAreas() > 0) {
                parameters.setMeteringAreas(areas);
            }
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int toCameraAxis(int value, int size) {
        // Maps 0..size onto -1000..1000 with integer division. Example: value 540 of size 1080
        // gives 540*2000/1080 - 1000 = 0, the centre. The clamp keeps values outside 0..size
        // inside the range.
        int coordinate = value * 2000 / size - 1000;
        return Math.max(-1000, Math.min(1000, coordinate));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // Covers the case where the camera arrived before the surface; the previewing check avoids
        // a second start.
        if (camera != null && !previewing) {
            startCameraPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            return;
        }
        // 尺寸变化后重新开始预览
        stopCameraPreview();
        startCameraPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag first stops a later resumePreview from starting preview with no
        // surface.
        surfaceReady = false;
        stopCameraPreview();
    }

    public interface Delegate {
        /** 每次开始预览后调用 */
        void onStartPreview();
    }
}
