/*
 * UI tests of the mixed dispatch screen, reached by scanning a branch on the Out page's branch
 * screen. Waybills scanned there are stored as "gp_giveoff_out" rows with the current branch code.
 * A cash-on-delivery waybill waits for a confirm dialog, and when online checking is on for the
 * company, an intercepted waybill raises an alert and is not stored. The second test seeds rows
 * with record() to check the repeat rule: a waybill already dispatched goes out again only if a
 * go-back-in row exists for it, and after that stored() finds no go-back-in row for it.
 */
package com.braberio.comdelivery.outlib;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.inlib.PageTestBase;
import com.braberio.comdelivery.outlib.giveout.activity.MixedDispatchCameraScanActivity;
import com.braberio.comdelivery.outlib.giveout.activity.MixedDispatchScanActivity;
import com.braberio.comdelivery.outlib.giveout.activity.SelectBranchActivity;
import com.braberio.comdelivery.outlib.giveout.activity.SelectDispatchBranchBackActivity;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.util.DateUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MixedDispatchTest extends PageTestBase {

    private static final String GIVE_OUT = "gp_giveoff_out";

    /** The dispatch screen for branch GP002, as the branch screen of the Out page opens it. */
    private MixedDispatchScanActivity dispatchTo(String branch) throws Exception {
        // Index 0 of the Out page opens the branch screen. Scanning a branch finishes that screen
        // and starts the dispatch screen, which is ready once its mix info has text.
        final SelectBranchActivity select = open(SelectBranchActivity.class, openFromPage(R.id.action_main_outlib, 0));
        scan(select, R.id.et_branch, branch);
        waitFor(select::isFinishing);
        final MixedDispatchScanActivity scan = next(select, MixedDispatchScanActivity.class);
        waitFor(() -> ((TextView) scan.findViewById(R.id.tv_mix_info)).getText().length() > 0);
        return scan;
    }

    private static AlertDialog alert(AppCompatActivity screen, String tag) {
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null while no dialog with that tag is showing, so callers can poll it with
        // waitFor.
        return dialog == null ? null : (AlertDialog) dialog.getDialog();
    }

    @Test
    public void dispatchesToTheBranchAreStoredCheckedForPaymentAndInterceptionAndUploaded() throws Exception {
        AppSettings.getInstance().setExpComInterceptor("yto"); // the companies whose waybills are checked online
        final MixedDispatchScanActivity scan = dispatchTo("GP002");
        assertEquals("城西共配点", ((TextView) scan.findViewById(R.id.tv_destionation)).getText().toString());

        scan(scan, R.id.et_barcode, "YT1000000000401");
        waitFor(() -> stored(GIVE_OUT, "YT1000000000401") != null);
        // The branch chosen in dispatchTo is stored on the row.
        assertEquals("GP002", stored(GIVE_OUT, "YT1000000000401").getTo_branch_code());

        // a cash-on-delivery waybill is saved once confirmed
        scan(scan, R.id.et_barcode, "YT9000000000402");
        // The confirm dialog tagged "dialog" must be accepted before the row is saved. idle then
        // lets the save run.
        alert(scan, "dialog").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        waitFor(() -> stored(GIVE_OUT, "YT9000000000402") != null);

        // an intercepted waybill is held back
        scan(scan, R.id.et_barcode, "YT1000000000009");
        // The intercept alert has its own tag, and the waybill stays unstored once it shows.
        waitFor(() -> alert(scan, "alertdialog") != null);
        assertNull(stored(GIVE_OUT, "YT1000000000009"));
        alert(scan, "alertdialog").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        click(scan.findViewById(R.id.btn_camera));
        ShadowActivity.IntentForResult toCamera = startedForResult(scan, MixedDispatchCameraScanActivity.class);
        ActivityController<MixedDispatchCameraScanActivity> camera = camera(MixedDispatchCameraScanActivity.class, toCamera.intent);
        holdBeforeCamera(GIVE_OUT, "YT1000000000403");
        assertEquals("GP002", stored(GIVE_OUT, "YT1000000000403").getTo_branch_code());
        camera.get().finish();
        shadowOf(scan).receiveResult(toCamera.intent, shadowOf(camera.get()).getResultCode(), shadowOf(camera.get()).getResultIntent());
        // The branch is kept across the visit to the camera screen.
        assertEquals("城西共配点", ((TextView) scan.findViewById(R.id.tv_destionation)).getText().toString());

        // another branch is picked for the waybills that follow
        click(scan.findViewById(R.id.tv_destionation));
        ShadowActivity.IntentForResult toPicker = startedForResult(scan, SelectDispatchBranchBackActivity.class);
        final SelectDispatchBranchBackActivity picker = open(SelectDispatchBranchBackActivity.class, toPicker.intent);
        scan(picker, R.id.et_branch, "GP001");
        waitFor(picker::isFinishing);
        shadowOf(scan).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        scan(scan, R.id.et_barcode, "YT1000000000404");
        waitFor(() -> stored(GIVE_OUT, "YT1000000000404") != null);
        // Rows scanned after the branch change carry the new code, while earlier rows keep GP002.
        assertEquals("GP001", stored(GIVE_OUT, "YT1000000000404").getTo_branch_code());

        // Four rows go up; the intercepted waybill was never stored, so it is not among them.
        assertEquals(Arrays.asList("YT1000000000401", "YT1000000000403", "YT1000000000404", "YT9000000000402"),
                mailnos(upload(scan, GIVE_OUT, 4)));
    }

    private static void record(String type, String mailno, String uploadStatus) {
        BizBean bean = new BizBean();
        bean.setType(type);
        bean.setMailno(mailno);
        bean.setExpcom("yto");
        bean.setSaveDate(DateUtils.getCurrentDate());
        bean.setTime(DateUtils.formatDateTime(new Date()));
        bean.setUploadStatus(uploadStatus);
        new BizDao().insert(bean);
    }

    @Test
    public void aWaybillGoneBackInIsDispatchedAgainWhileAnyOtherRepeatIsRefused() throws Exception {
        // Seed: ...501 was dispatched with status "Y" and then gone back in with status "N", while
        // ...502 was only dispatched.
        record(GIVE_OUT, "YT1000000000501", "Y");
        record("gp_goback_in", "YT1000000000501", "N");
        record(GIVE_OUT, "YT1000000000502", "Y");
        MixedDispatchScanActivity scan = dispatchTo("GP002");

        scan(scan, R.id.et_barcode, "YT1000000000501");
        scan(scan, R.id.et_barcode, "YT1000000000502");

        // ...501 now has two dispatch rows, the seeded one and the new one.
        assertEquals(2, new BizDao().listTodayByType(GIVE_OUT).stream().filter(b -> b.getMailno().equals("YT1000000000501")).count());
        // No go-back-in row is found for ...501 after it is dispatched again.
        assertNull(stored("gp_goback_in", "YT1000000000501"));
        // ...502 still has only its seeded row, because the repeat dispatch was refused.
        assertEquals(1, new BizDao().listTodayByType(GIVE_OUT).stream().filter(b -> b.getMailno().equals("YT1000000000502")).count());
    }
}
