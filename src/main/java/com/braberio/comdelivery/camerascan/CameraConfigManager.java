/*
 * Chooses and applies camera settings for scanning: a preview size near the screen resolution, a
 * frame-rate range near 60 fps, the display rotation and the flash mode. initResolutions must run
 * before configureCamera, because configureCamera sets the preview size from previewResolution,
 * which only initResolutions assigns. Every change is read through camera.getParameters and
 * written back with setParameters.
 */
package com.braberio.comdelivery.camerascan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;

import java.util.Collection;
import java.util.List;

final class CameraConfigManager {
    private final Context context;
    /**
     * Preview size in the camera's landscape orientation. displayResolution holds the same size
     * with width and height swapped when the screen is in portrait.
     */
    private Point previewResolution;
    private Point displayResolution;

    CameraConfigManager(Context context) {
        this.context = context;
    }

    private void setFlashMode(Camera camera, boolean isOpen) {
        Camera.Parameters parameters = camera.getParameters();
        String flashMode;
        if (isOpen) {
            // Torch is preferred over on. If no listed mode is supported, the flash mode is left
            // as it was, but the parameters are still written back.
            flashMode = findSupportedValue(parameters.getSupportedFlashModes(),
                    "torch",
                    "on");
        } else {
            flashMode = findSupportedValue(parameters.getSupportedFlashModes(),
                    "off");
        }

        if (flashMode != null) {
            parameters.setFlashMode(flashMode);
        }

        camera.setParameters(parameters);
    }

    /**
     * 在支持的尺寸中查找最接近目标分辨率的尺寸
     */
    @SuppressLint("LongLogTag")
    private static Point findClosestSize(List<Camera.Size> sizes, Point targetResolution) {
        int bestX = 0;
        int bestY = 0;
        int diff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int newX = size.width;
            int newY = size.height;

            // Closeness is the sum of the width and height gaps. For a 1920x1080 target, 1280x720
            // scores 1000 and 1920x1088 scores 8, so 1920x1088 wins. An exact match ends the
            // search at once.
            int newDiff = Math.abs(newX - targetResolution.x) + Math.abs(newY - targetResolution.y);
            if (newDiff == 0) {
                bestX = newX;
                bestY = newY;
                break;
            } else if (newDiff < diff) {
                bestX = newX;
                bestY = newY;
                diff = newDiff;
            }
        }

        // Null is returned when no size was chosen, for example when the list is empty.
        if (bestX > 0 && bestY > 0) {
            return new Point(bestX, bestY);
        }
        return null;
    }

    private static String findSupportedValue(Collection<String> availableValues,
                                             String... desiredValues) {
        String result = null;
        // Desired values are tried in the order given, and the first supported one wins. The
        // result is null when none is supported or the list is null.
        if (availableValues != null) {
            for (String desiredValue : desiredValues) {
                if (availableValues.contains(desiredValue)) {
                    return desiredValue;
                }
            }
        }
        return result;
    }

    /**
     * 计算预览旋转角度
     */
    private int computeDisplayOrientation() {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        // Orientation is always read from camera 0, whichever camera is actually open.
        Camera.getCameraInfo(0, info);

        int rotation;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
            case Surface.ROTATION_0:
            default:
                rotation = 0;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front cameras are mirrored, so the sum is negated: orientation 270 at rotation 0
            // gives 270 and then 90. A back camera with orientation 90 at rotation 90 gives 0.
            result = (info.orientation + rotation) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - rotation + 360) % 360;
        }

        return result;
    }

    void turnFlashOn(Camera camera) {
        setFlashMode(camera, true);
    }

    void turnFlashOff(Camera camera) {
        setFlashMode(camera, false);
    }

    Point getDisplayResolution() {
        return displayResolution;
    }

    void initResolutions(Camera camera) {
        Point screenResolution = BGAQRCodeUtil.getScreenResolution(context);

        Point cameraResolution = new Point();
        cameraResolution.x = screenResolution.x;
        cameraResolution.y = screenResolution.y;

        // Camera sizes are landscape, so in portrait the screen's width and height are swapped
        // before matching; a 1080x2340 screen is matched as 2340x1080.
        if (BGAQRCodeUtil.isPortrait(context)) {
            cameraResolution.x = screenResolution.y;
            cameraResolution.y = screenResolution.x;
        }

        previewResolution = findBestPreviewResolution(camera.getParameters(), cameraResolution);

        if (BGAQRCodeUtil.isPortrait(context)) {
            displayResolution = new Point(previewResolution.y, previewResolution.x);
        } else {
            displayResolution = previewResolution;
        }
    }

    /**
     * 查找该相机支持的最接近屏幕分辨率的预览尺寸，如果没有合适的，则使用宽高按 8 对齐的屏幕分辨率
     *
     * @return 在相机已支持的预览尺寸中最接近屏幕分辨率的预览尺寸
     */
    private static Point findBestPreviewResolution(Camera.Parameters parameters, Point screenResolution) {

        Point bestPreviewSize = findClosestSize(parameters.getSupportedPreviewSizes(), screenResolution);
        if (bestPreviewSize == null) {
            // Shifting right and then left by 3 rounds each side down to a multiple of 8, so 2340
            // becomes 2336 and 1080 stays 1080.
            bestPreviewSize = new Point((screenResolution.x >> 3) << 3, (screenResolution.y >> 3) << 3);
        }
        return bestPreviewSize;
    }

    private int[] findBestFpsRange(Camera camera, float desiredPreviewFps) {
        // Supported frame-rate ranges are given in frames per second times 1000, so 60 becomes
        // 60000.
        int desiredPreviewFpsScaled = (int) (desiredPreviewFps * 1000.0f);

        int[] bestRange = null;
        int diffMinAbs = Integer.MAX_VALUE;
        for (int[] range : camera.getParameters().getSupportedPreviewFpsRange()) {
            int diffMin = desiredPreviewFpsScaled - range[0];
            int diffMax = desiredPreviewFpsScaled - range[1];
            // The distance is the sum of both ends' gaps. Against 60000, the range [15000,30000]
            // scores 75000 and [30000,30000] scores 60000, so the latter is chosen. The result is
            // null if no range is listed.
            int diffMinMaxAbs = Math.abs(diffMin) + Math.abs(diffMax);
            if (diffMinMaxAbs < diffMinAbs) {
                bestRange = range;
                diffMinAbs = diffMinMaxAbs;
            }
        }
        return bestRange;
    }

    void configureCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();

        parameters.setPreviewSize(previewResolution.x, previewResolution.y);

        int[] fpsRange = findBestFpsRange(camera, 60);
        if (fpsRange != null) {
            parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
        }

        camera.setDisplayOrientation(computeDisplayOrientation());

        camera.setParameters(parameters);
    }
}
