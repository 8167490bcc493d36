/*
 * Drives the return-out scan screen, opened from entry 5 of the outgoing page, through three typed
 * scans and one camera scan. It then uploads and checks what reached the backend. Each kept scan
 * is stored locally under the return-out scan type. A number that fits two carriers waits on a
 * chooser dialog, and a number no carrier owns is dropped with a toast. The upload must carry
 * exactly the three kept numbers under that type, and nothing under the return-in type.
 */
package com.braberio.comdelivery.outlib;

import android.support.v7.app.AlertDialog;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.inlib.PageTestBase;
import com.braberio.comdelivery.outlib.gobackout.GoBackOutCameraScanActivity;
import com.braberio.comdelivery.outlib.gobackout.GoBackOutScanActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ReturnOutTest extends PageTestBase {

    /**
     * Scan type under which the screen stores and uploads these waybills; stored() and upload()
     * look rows up by it.
     */
    private static final String GOBACK_OUT = "gp_goback_out";

    @Test
    public void returnsGoingOutAreStoredAndUploadedAsReturnOut() throws Exception {
        final GoBackOutScanActivity scan = open(GoBackOutScanActivity.class, openFromPage(R.id.action_main_outlib, 5));

        scan(scan, R.id.et_barcode, "YT1000000000701");
        // Storing is asynchronous, so the test polls until the row exists before it sends the next
        // scan.
        waitFor(() -> stored(GOBACK_OUT, "YT1000000000701") != null);

        // a number two companies may own: the operator picks one
        scan(scan, R.id.et_barcode, "7712345678902");
        // The chooser appears only after the carrier lookup answers, so the test waits for a
        // dialog that is both present and showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, 0, 0); // 中通快递
        // Lets the work queued by the click run, so the row is stored before the assertion reads
        // it.
        idle();
        assertEquals("zto", stored(GOBACK_OUT, "7712345678902").getExpcom());

        // a number no company owns is not kept
        scan(scan, R.id.et_barcode, "9990000000001");
        // The toast is the only sign that the lookup failed; the assertion below then proves no
        // row was kept.
        waitFor(() -> ShadowToast.showedToast("查询不到快递公司!"));
        assertNull(stored(GOBACK_OUT, "9990000000001"));

        click(scan.findViewById(R.id.btn_camera));
        GoBackOutCameraScanActivity camera = next(scan, GoBackOutCameraScanActivity.class);
        // Feeds this number to the camera screen as what it sees; finishing the screen hands
        // control back to the scan screen.
        holdBeforeCamera(GOBACK_OUT, "YT1000000000703");
        camera.finish();

        // Waits for three uploaded rows of the return-out type; the order asserted next is the
        // order mailnos() yields, which differs from the scan order.
        List<JsonObject> up = upload(scan, GOBACK_OUT, 3);
        assertEquals(Arrays.asList("7712345678902", "YT1000000000701", "YT1000000000703"), mailnos(up));
        // An empty return-in table proves the scans did not go up under the wrong type.
        assertEquals(0, uploaded("gp_goback_in").size());
    }
}
