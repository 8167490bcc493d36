/*
 * Drives ScanCodeActivity against the DeviceCamera shadow. Before each test a back camera is
 * installed. The screen is opened with an acceptance pattern, and once the camera has opened, the
 * preview surface is created by hand. A CODE128 frame then goes to the preview callback. A code
 * that matches the pattern finishes the screen with result code 136 and the code under
 * scan_result. A code that does not match only shows a toast, and the screen stays open with
 * RESULT_CANCELED.
 */
package com.braberio.comdelivery.comom.base;

import android.app.Activity;
import android.content.Intent;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.camerascan.CameraPreview;
import com.braberio.comdelivery.camerascan.DeviceCamera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.braberio.library.LibraryTestApplication.class, shadows = DeviceCamera.class)
public class ScanCodeActivityTest {

    @Before
    public void setUp() {
        // DeviceCamera keeps the last opened camera and the picture in static fields, so each test
        // resets them and registers camera 0 again.
        DeviceCamera.installBackCamera();
    }

    /** Opens the scan screen with the given acceptance pattern and lets the camera start. */
    private ScanCodeActivity openScanner(String pattern) throws Exception {
        Intent intent = new Intent().putExtra("result_reg", pattern);
        ActivityController<ScanCodeActivity> controller = Robolectric.buildActivity(ScanCodeActivity.class, intent).setup();
        final ScanCodeActivity activity = controller.get();
        // The camera opens after setup, so the test waits until the shadow has recorded it;
        // barcodeFrame and deliverFrame both read that camera.
        DeviceCamera.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DeviceCamera.lastOpened() != null;
            }
        });
        // Robolectric never creates the surface itself, so the surfaceCreated callbacks of the
        // preview's holder are fired by hand.
        DeviceCamera.createSurface((CameraPreview) activity.findViewById(R.id.camera_preview));
        return activity;
    }

    @Test
    public void aBarcodeInFrontOfTheCameraComesBackAsTheResult() throws Exception {
        final ScanCodeActivity activity = openScanner("^YT\\d{13}$");

        // ^YT\d{13}$ matches YT followed by 13 digits, so this code is accepted and the screen
        // finishes.
        DeviceCamera.deliverFrame(DeviceCamera.barcodeFrame("YT1000000000001"));
        DeviceCamera.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(136, shadow.getResultCode());
        assertEquals("YT1000000000001", shadow.getResultIntent().getStringExtra("scan_result"));
    }

    @Test
    public void aCodeOutsideThePatternIsNotReturned() throws Exception {
        final ScanCodeActivity activity = openScanner("^YT\\d{13}$");

        // The ZT prefix fails the ^YT anchor, so the screen rejects this scan with a toast.
        DeviceCamera.deliverFrame(DeviceCamera.barcodeFrame("ZT2000000000002"));
        DeviceCamera.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "不符合规则".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        assertFalse(activity.isFinishing());
        // No result was ever set, so the result code remains the default RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
