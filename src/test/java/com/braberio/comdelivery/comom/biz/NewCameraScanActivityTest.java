/*
 * Checks that the camera scan screen with a preview and a scan box reports a waybill held before
 * the camera. The test subclass builds its views by id, names store-in as its business type and
 * records each result. The test waits for the screen to open the camera, hands the camera the
 * preview's surface, then shows a code until a result arrives. Unlike the spot-view screen, this
 * screen is expected to report the code unchanged.
 */
package com.braberio.comdelivery.comom.biz;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.camerascan.CameraPreview;
import com.braberio.comdelivery.camerascan.DeviceCamera;
import com.braberio.comdelivery.camerascan.ScanBoxView;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.braberio.library.LibraryTestApplication.class, shadows = DeviceCamera.class)
public class NewCameraScanActivityTest {

    /** A camera scan screen laid out with the views the base screen looks up. */
    public static class CameraScreen extends NewCameraScanActivity {
        /**
         * Each waybill the screen reports, in order; polled by the test and read at index 0.
         */
        final List<String> results = new ArrayList<>();

        @Override
        protected BizEnum getBizType() {
            // The base screen needs a business type; store-in is the one this test screen uses.
            return BizEnum.Gp_StoreIn;
        }

        @Override
        public void onBarcodeResult(String mailNo) {
            results.add(mailNo);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            CameraPreview preview = new CameraPreview(this);
            preview.setId(R.id.camera_preview);
            root.addView(preview);
            ScanBoxView box = new ScanBoxView(this);
            box.setId(R.id.scan_box);
            root.addView(box);
            ImageButton scanButton = new ImageButton(this);
            scanButton.setId(R.id.btn_scan_barcode);
            root.addView(scanButton);
            RecyclerView list = new RecyclerView(this);
            list.setId(R.id.recyclerView);
            root.addView(list);
            setContentView(root);
            // initViews, initRecyclerView and initScan all come after setContentView because they
            // find the views above by id.
            initViews("到件", true);
            initRecyclerView();
            initScan();
        }
    }

    @Before
    public void setUp() {
        FlowManager.init(RuntimeEnvironment.getApplication());
        DeviceCamera.installBackCamera();
    }

    @Test
    public void aWaybillHeldBeforeTheCameraReachesTheScreen() throws Exception {
        final CameraScreen screen = Robolectric.buildActivity(CameraScreen.class).setup().get();
        // The camera is not yet known to be open when setup() returns, so the test polls until
        // DeviceCamera has recorded an opened camera.
        DeviceCamera.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DeviceCamera.lastOpened() != null;
            }
        });
        // Without a surface on the preview the opened camera has nowhere to show frames, so the
        // code shown next would not be read.
        DeviceCamera.createSurface((CameraPreview) screen.findViewById(R.id.camera_preview));

        DeviceCamera.showUntil("YT1000000000001", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !screen.results.isEmpty();
            }
        });

        // The full code, YT prefix included, is expected here.
        assertEquals("YT1000000000001", screen.results.get(0));
    }
}
