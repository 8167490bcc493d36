/*
 * Drives the dispatch screen, opened with key 2 on the Home page. It reads a task code through the
 * scan-code screen that a button opens. It then takes one waybill typed through the scanner field
 * and one held before the camera, and checks the stored rows and the codes kept in settings.
 * Finally it closes the screen and waits for both scans to reach the backend. stored reads today's
 * rows of the dispatch scan type from the local database.
 */
package com.braberio.comdelivery.home.dispatch;

import android.content.Intent;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.ScanCodeActivity;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.home.HomeTestBase;
import com.braberio.comdelivery.settings.AppSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DispatchScanTest extends HomeTestBase {

    private static List<BizBean> stored() {
        return new BizDao().listTodayByType(BizEnum.Gp_GiveOut.getScanType());
    }

    @Test
    public void typedAndCameraWaybillsAreDispatchedByTheLoggedInCourierAndUploaded() throws Exception {
        final DispatchSendScanActivity screen = open(2, DispatchSendScanActivity.class).get();
        // the JT task code read by the scan screen its button opens
        click(screen.findViewById(R.id.btn_ju_task_code));
        // The button starts the scan-code screen for a result; the test answers in its place with
        // result code 136 and the task code under scan_result.
        ShadowActivity.IntentForResult request = startedForResult(screen, ScanCodeActivity.class);
        shadowOf(screen).receiveResult(request.intent, 136, new Intent().putExtra("scan_result", "JT0123456789012"));
        idle();

        scan(screen, "YT1000000000201");
        // Polls until both rows are stored, so the assertions see the camera waybill too.
        scanByCamera(screen, "7300000000202", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stored().size() == 2;
            }
        });

        List<BizBean> rows = stored();
        assertEquals("YT1000000000201", rows.get(0).getMailno());
        // Carrier follows the waybill: YT1000000000201 is stored as yto, 7300000000202 as zto.
        assertEquals("yto", rows.get(0).getExpcom());
        assertEquals("zto", rows.get(1).getExpcom());
        // the courier is the one logged in, as its salesman record says
        assertEquals("2001", rows.get(0).getGive_user_id());
        assertEquals("2001", rows.get(1).getGive_user_id());
        // the codes are kept for the next dispatch
        assertEquals("JT0123456789012", AppSettings.getInstance().getJtFjTaskCode());

        // After the screen closes, the test waits for the backend to hold both gp_giveoff_out
        // scans before checking them.
        screen.finish();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return uploaded("gp_giveoff_out").size() == 2;
            }
        });
        // Index 1 is the waybill read by the camera.
        assertEquals("7300000000202", text(uploaded("gp_giveoff_out").get(1), "mailno"));
    }
}
