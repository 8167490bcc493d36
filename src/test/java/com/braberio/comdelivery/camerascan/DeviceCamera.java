package com.braberio.comdelivery.camerascan;

import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's camera as the tests drive it: Robolectric's camera shadow, which also remembers the
 * camera last opened and hands out a set JPEG when a picture is taken. Helpers build the preview
 * frames a back camera gives of a CODE128 barcode held upright before a portrait screen.
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {
    private static Camera lastOpened;
    private static byte[] picture = new byte[0];

    @RealObject
    private Camera camera;

    @Implementation
    protected static Camera open(int cameraId) {
        lastOpened = ShadowCamera.open(cameraId);
        return lastOpened;
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(picture, camera);
        }
    }

    /** A fresh phone with one back camera, mounted at 90 degrees as usual; nothing opened yet. */
    public static void installBackCamera() {
        lastOpened = null;
        picture = new byte[0];
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
    }

    public static void setPicture(byte[] jpeg) {
        picture = jpeg;
    }

    public static Camera lastOpened() {
        return lastOpened;
    }

    /** Hands a preview frame to the camera's preview callback, as the device does. */
    public static void deliverFrame(byte[] frame) {
        ((ShadowCamera) Shadow.extract(lastOpened)).invokePreviewCallback(frame);
    }

    /** The system creates the surface of a preview view. */
    public static void createSurface(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    /**
     * An NV21 frame of the opened camera's preview size holding a CODE128 barcode of text. The
     * sensor lies sideways in a portrait phone, so the bars that look horizontal on screen run
     * along the frame's rows: the frame is the upright picture turned 90 degrees counterclockwise.
     * The bars fill most of the picture's height, so any scan box across its middle holds them.
     */
    public static byte[] barcodeFrame(String text) throws Exception {
        Camera.Size size = lastOpened.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        // the upright picture is height wide and width tall
        BitMatrix bars = new Code128Writer().encode(text, BarcodeFormat.CODE_128, height - 20, 1);
        int offset = (height - bars.getWidth()) / 2;
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, 0, width * height, (byte) 0xFF);
        Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        for (int row = width / 10; row < width - width / 10; row++) {
            for (int col = 0; col < bars.getWidth(); col++) {
                if (bars.get(col, 0)) {
                    int x = row;
                    int y = height - 1 - (col + offset);
                    frame[x + y * width] = 0;
                }
            }
        }
        return frame;
    }

    /**
     * Keeps the barcode in front of the camera, a frame every 50 ms, until the condition holds:
     * scanners that want the same code several times in a row get it.
     */
    public static void showUntil(String text, final Callable<Boolean> condition) throws Exception {
        final byte[] frame = barcodeFrame(text);
        waitUntil(new Callable<Boolean>() {
            long last = 0;

            @Override
            public Boolean call() throws Exception {
                if (System.currentTimeMillis() - last >= 50) {
                    last = System.currentTimeMillis();
                    deliverFrame(frame);
                }
                return condition.call();
            }
        });
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
