/*
 * Runs the area arrival job from the In page. Digit key 2 on the page opens the company selector,
 * and digit 2 on the selector picks 中通快递; the scan screen then stores only numbers that fit that
 * company. A camera scan runs as a separate activity whose result is handed back by hand. The
 * stored and uploaded waybills are compared in sorted order.
 */
package com.braberio.comdelivery.inlib;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.inlib.topiece.AreaToPiecesCameraScanActivity;
import com.braberio.comdelivery.inlib.topiece.AreaToPiecesScanActivity;
import com.braberio.comdelivery.inlib.topiece.SelectAreaToPiecesExpcomActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AreaArrivalTest extends PageTestBase {

    private static final String STORE_IN = "gp_store_in";

    @Test
    public void areaArrivalsOfTheChosenCompanyAreStoredAndUploaded() throws Exception {
        // Page index 1 is sent as KEYCODE_1 + 1, the digit 2 key.
        SelectAreaToPiecesExpcomActivity select = open(SelectAreaToPiecesExpcomActivity.class, openFromPage(R.id.action_main_inlib, 1));
        // Pressing a digit before the company list has rows would choose nothing.
        waitFor(() -> ((RecyclerView) select.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        press(select, KeyEvent.KEYCODE_2); // 中通快递
        AreaToPiecesScanActivity scan = next(select, AreaToPiecesScanActivity.class);
        assertEquals("中通快递", ((TextView) scan.findViewById(R.id.tv_expcom)).getText().toString());

        scan(scan, R.id.et_barcode, "730000000101");
        scan(scan, R.id.et_barcode, "730000000102");
        // a YTO number on the ZTO screen is refused
        scan(scan, R.id.et_barcode, "YT1000000000104");
        assertNull(stored(STORE_IN, "YT1000000000104"));

        click(scan.findViewById(R.id.btn_camera));
        ShadowActivity.IntentForResult toCamera = startedForResult(scan, AreaToPiecesCameraScanActivity.class);
        ActivityController<AreaToPiecesCameraScanActivity> camera = camera(AreaToPiecesCameraScanActivity.class, toCamera.intent);
        // Shows the barcode to DeviceCamera until a STORE_IN row for it exists, so the camera has
        // stored it before being finished.
        holdBeforeCamera(STORE_IN, "730000000103");
        camera.get().finish();
        // The camera activity's result code and intent are delivered to the scan screen, as a
        // return from startActivityForResult would.
        shadowOf(scan).receiveResult(toCamera.intent, shadowOf(camera.get()).getResultCode(), shadowOf(camera.get()).getResultIntent());

        assertEquals(Arrays.asList("730000000101", "730000000102", "730000000103"), storedMailnos(STORE_IN));
        assertEquals("zto", stored(STORE_IN, "730000000103").getExpcom());
        assertEquals(Arrays.asList("730000000101", "730000000102", "730000000103"), mailnos(upload(scan, STORE_IN, 3)));
    }
}
