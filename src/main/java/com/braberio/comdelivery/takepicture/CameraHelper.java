/*
 * Wraps the legacy android.hardware.Camera so callers can open, configure, preview and release it.
 * prepare opens the default camera and, once per opened camera, sets JPEG output at quality 100
 * and a 90 degree display orientation, keeping that Parameters object in a field. isReady needs
 * both the camera and those cached parameters, and it gates focus, flash and starting the preview.
 * The expected order is prepare, then startPreview, autoFocus or the flash calls, and finally
 * release. release stops a running preview and clears both fields, so the next prepare opens and
 * configures a fresh camera.
 */
package com.braberio.comdelivery.takepicture;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import java.io.IOException;
import java.util.List;

public class CameraHelper {

    private Camera camera;
    private Camera.Parameters parameters = null;
    /**
     * is previewing
     */
    private boolean previewing;

    /**
     * AutoFocusCallback
     */
    private Camera.AutoFocusCallback autoFocusCallback = null;

    /**
     * open camera
     */
    private void openCamera() throws IOException {
        // Opens only when no camera is held, so repeated prepare calls reuse one instance. A
        // RuntimeException from Camera.open is printed and swallowed, and the null check below
        // turns it into an IOException.
        if (null == camera) {
            try {
                camera = Camera.open();
                initAutoFocusCallback();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Also covers Camera.open returning null, which it does on devices without a back-facing
        // camera.
        if (camera == null) {
            throw new IOException("摄像头有问题，请检查摄像头");
        }
    }

    private void initAutoFocusCallback() {
        autoFocusCallback = new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
            }
        };
    }

    /**
     * configure and init camera
     */
    private void configureCamera() {
        // Runs once per opened camera, because release resets parameters to null. The focus and
        // flash methods later change this same cached object and push it back with setParameters.
        if (null == parameters) {
            parameters = camera.getParameters();
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setJpegQuality(100);
            // Only the preview is turned to portrait; the captured bitmap is rotated separately in
            // CameraIntentHelper.
            camera.setDisplayOrientation(90);
            camera.setParameters(parameters);
        }
    }

    /**
     * auto focus
     */
    public void autoFocus() {
        if (isReady()) {
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Auto focus mode is applied only when the device lists it, but the autoFocus request
            // below is sent either way.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                camera.setParameters(parameters);
            }
            camera.autoFocus(autoFocusCallback);
        }
    }

    /**
     * @return return camera null or not
     */
    public boolean hasCamera() {
        return null != camera;
    }

    /**
     * is ready
     *
     * @return is ready
     */
    public boolean isReady() {
        // hasCamera alone is not enough here, because the parameters used by the callers of
        // isReady are cached only in configureCamera.
        return null != camera && null != parameters;
    }

    /**
     * turn off flash
     */
    public void turnOffFlash() {
        if (isReady()) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    /**
     * getCamera
     *
     * @return camera
     */
    public Camera getCamera() {
        return camera;
    }

    public void prepare() throws IOException {
        openCamera();
        if (hasCamera()) {
            configureCamera();
        }
    }

    /**
     * isPreviewing
     *
     * @return is preview
     */
    public boolean isPreviewing() {
        return previewing;
    }

    /**
     * turn on flash
     */
    public void turnOnTorch() {
        if (!isReady()) {
            return;
        }
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
    }

    /**
     * release the camera
     */
    public void release() {
        if (hasCamera()) {
            // Stops the preview before releasing so the previewing flag is reset along with the
            // camera.
            if (previewing) {
                stopPreview();
            }
            camera.release();
            camera = null;
            // Clearing parameters makes isReady false until the next prepare configures the camera
            // again.
            parameters = null;
        }
    }

    /**
     * start camera's preview
     */
    public void startPreview() {
        if (isReady()) {
            camera.startPreview();
            // The flag only tracks preview started and stopped through this class.
            previewing = true;
        }
    }

    /**
     * stop preview of camera
     */
    public void stopPreview() {
        if (hasCamera()) {
            // Detaches any preview callback before stopping, so no frames are delivered
            // afterwards.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }
}
