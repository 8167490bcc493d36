/*
 * Checks that the spot-view camera scan screen turns a barcode shown to the camera into a decoded
 * waybill. The test runs under Robolectric with DeviceCamera as the camera shadow. A test subclass
 * builds in code the layout the base screen expects and records each decoded string in a list
 * instead of acting on it. The test then shows the camera a code until that list fills and checks
 * the first entry.
 */
package com.braberio.comdelivery.comom.biz;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.camerascan.DeviceCamera;
import com.braberio.library.qrscan.BarcodeSpotView;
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
public class CameraScanBarcodeActivityTest {

    /** A spotting scan screen with the spot view the base screen drives. */
    public static class SpotScreen extends CameraScanBarcodeActivity {
        /**
         * Decoded barcodes in arrival order; the test polls this list to learn that decoding
         * happened, then reads entry 0.
         */
        final List<String> decoded = new ArrayList<>();

        @Override
        protected void onBarcodeDecoded(String barcode) {
            decoded.add(barcode);
        }

        /**
         * Left empty so any call the base screen makes to it does nothing in the test.
         */
        @Override
        protected void showBarcodeInput() {
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            BarcodeSpotView spot = new BarcodeSpotView(this, null);
            // The views are created here, not inflated, so their ids must be the ones the base
            // screen looks up.
            spot.setId(R.id.spotView);
            root.addView(spot);
            RecyclerView list = new RecyclerView(this);
            list.setId(R.id.recyclerView);
            root.addView(list);
            setContentView(root);
            // Runs only after setContentView, so the lookups by id find the spot view and the
            // list; initScan comes last, once the list is set up.
            initRecyclerView();
            initScan();
        }
    }

    @Before
    public void setUp() {
        FlowManager.init(RuntimeEnvironment.getApplication());
        // Installed before every test so the screen built in the test has a back camera to open.
        DeviceCamera.installBackCamera();
    }

    @Test
    public void aWaybillHeldBeforeTheCameraIsDecodedWithoutItsOrderPrefix() throws Exception {
        final SpotScreen screen = Robolectric.buildActivity(SpotScreen.class).setup().get();

        // The code keeps being shown to the camera until the callable reports a decoded value, so
        // the assertion below never reads an empty list.
        DeviceCamera.showUntil("R02T1000000000001", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !screen.decoded.isEmpty();
            }
        });

        // The leading R02T is dropped: R02T1000000000001 is reported as 1000000000001.
        assertEquals("1000000000001", screen.decoded.get(0));
    }
}
