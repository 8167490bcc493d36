/*
 * UI test of loading parcels into a car. A car sign is scanned, a sub-branch is picked, and
 * waybills scanned on the dispatch screen are stored under "gp_giveoff_out" with the car sign and
 * branch code. The sign is changed twice, once through the QR camera and once on the camera scan
 * screen, and each stored row must carry the sign in force when it was scanned. Then all four rows
 * are uploaded.
 */
package com.braberio.comdelivery.outlib;

import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.camerascan.DeviceCamera;
import com.braberio.comdelivery.comom.biz.QrScanBarcodeActivity;
import com.braberio.comdelivery.inlib.PageTestBase;
import com.braberio.comdelivery.outlib.giveout.activity.DiapatchCarSignScanActivity;
import com.braberio.comdelivery.outlib.giveout.activity.DiapstchInCarCameraScanActivity;
import com.braberio.comdelivery.outlib.giveout.activity.DispatchCarSignScanActivity;
import com.braberio.comdelivery.outlib.giveout.activity.SelectSubOrgsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class InCarDispatchTest extends PageTestBase {

    private static final String GIVE_OUT = "gp_giveoff_out";

    @Test
    public void parcelsLoadedIntoACarAreStoredWithItsSignAndUploaded() throws Exception {
        DispatchCarSignScanActivity carSign = open(DispatchCarSignScanActivity.class, openFromPage(R.id.action_main_outlib, 2));
        scan(carSign, R.id.et_car_sign_code, "CQ12345678");
        // next returns the screen that the given screen started.
        final SelectSubOrgsActivity subOrgs = next(carSign, SelectSubOrgsActivity.class);
        scan(subOrgs, R.id.et_branch, "GP001-01");
        // The sub-branch screen finishes after a branch is scanned and hands on to the dispatch
        // screen.
        waitFor(subOrgs::isFinishing);
        final DiapatchCarSignScanActivity scan = next(subOrgs, DiapatchCarSignScanActivity.class);
        assertEquals("城东一号驿站", ((TextView) scan.findViewById(R.id.tv_destionation)).getText().toString());
        // Waits for the mix info to load before any waybill is scanned.
        waitFor(() -> ((TextView) scan.findViewById(R.id.tv_mix_info)).getText().length() > 0);

        // the car sign is read off the car by the camera
        click(scan.findViewById(R.id.btn_car_sign_scan));
        ShadowActivity.IntentForResult toQr = startedForResult(scan, QrScanBarcodeActivity.class);
        final QrScanBarcodeActivity qr = camera(QrScanBarcodeActivity.class, toQr.intent).get();
        // The sign read by the camera replaces the one scanned at the start, so the next waybills
        // get CQ87654321.
        DeviceCamera.showUntil("CQ87654321", qr::isFinishing);
        shadowOf(scan).receiveResult(toQr.intent, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());

        scan(scan, R.id.et_barcode, "YT1000000000601");
        scan(scan, R.id.et_barcode, "730000000602");
        // a number of no company taking part is refused
        scan(scan, R.id.et_barcode, "9990000000001");
        assertNull(stored(GIVE_OUT, "9990000000001"));
        assertEquals("CQ87654321", stored(GIVE_OUT, "YT1000000000601").getSign_code());
        assertEquals("GP001-01", stored(GIVE_OUT, "730000000602").getTo_branch_code());

        // on the camera screen the next car's sign is typed; it comes back with the screen
        click(scan.findViewById(R.id.btn_camera));
        ShadowActivity.IntentForResult toCamera = startedForResult(scan, DiapstchInCarCameraScanActivity.class);
        ActivityController<DiapstchInCarCameraScanActivity> camera = camera(DiapstchInCarCameraScanActivity.class, toCamera.intent);
        // The sign typed on the camera screen applies to the scan made there and, once the result
        // is delivered, to later keyboard scans.
        type(camera.get(), R.id.etCarSign, "CQ11112222");
        holdBeforeCamera(GIVE_OUT, "YT1000000000603");
        camera.get().finish();
        // The result must be delivered before ...604 is scanned, so that the new sign comes back
        // to this screen.
        shadowOf(scan).receiveResult(toCamera.intent, shadowOf(camera.get()).getResultCode(), shadowOf(camera.get()).getResultIntent());
        scan(scan, R.id.et_barcode, "YT1000000000604");
        assertEquals("CQ11112222", stored(GIVE_OUT, "YT1000000000603").getSign_code());
        assertEquals("CQ11112222", stored(GIVE_OUT, "YT1000000000604").getSign_code());

        List<JsonObject> up = upload(scan, GIVE_OUT, 4);
        assertEquals(Arrays.asList("730000000602", "YT1000000000601", "YT1000000000603", "YT1000000000604"), mailnos(up));
        // The sign read by the camera also goes up in the uploaded record, not only in the stored
        // row.
        assertEquals("CQ87654321", uploaded(GIVE_OUT, "YT1000000000601").get("sign_code").getAsString());
    }
}
