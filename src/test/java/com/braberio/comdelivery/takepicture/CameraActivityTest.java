/*
 * Takes a picture through CameraActivity and checks that it is returned. The test makes a solid
 * red 64 by 48 JPEG and installs a back camera on the DeviceCamera shadow that returns those
 * bytes. It opens the screen, creates the preview surface, then presses capture twice, once to
 * take the picture and once to confirm it. After the screen finishes, it decodes the returned
 * bytes and checks their size and colour. Native graphics are needed so the JPEG is really encoded
 * and decoded.
 */
package com.braberio.comdelivery.takepicture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.camerascan.DeviceCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = com.braberio.library.LibraryTestApplication.class, shadows = DeviceCamera.class)
public class CameraActivityTest {

    @Test
    public void thePictureTakenAndConfirmedIsReturned() throws Exception {
        // A solid colour means any pixel can be checked, whatever the returned picture went
        // through.
        Bitmap scene = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        scene.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        scene.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        DeviceCamera.installBackCamera();
        DeviceCamera.setPicture(jpeg.toByteArray());

        final CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        ViewGroup cameraView = (ViewGroup) activity.findViewById(R.id.cameraView);
        // The camera view's first child is its SurfaceView; the shadow creates the surface on it
        // before any capture.
        DeviceCamera.createSurface((SurfaceView) cameraView.getChildAt(0));

        activity.findViewById(R.id.camera_capture).performClick();   // take
        activity.findViewById(R.id.camera_capture).performClick();   // confirm
        // The result is set only as the screen finishes, so the test waits for isFinishing.
        DeviceCamera.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The returned bytes are decoded by BitmapFactory whatever their format.
        byte[] png = shadowOf(activity).getResultIntent().getByteArrayExtra("camera_result");
        Bitmap photo = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The returned picture keeps the 64 by 48 size of the source.
        assertEquals(64, photo.getWidth());
        assertEquals(48, photo.getHeight());
        int pixel = photo.getPixel(32, 24);
        // JPEG is lossy, so the centre pixel only has to be within 8 of pure red: red near 255,
        // green near 0.
        assertEquals(255, Color.red(pixel), 8);
        assertEquals(0, Color.green(pixel), 8);
    }
}
