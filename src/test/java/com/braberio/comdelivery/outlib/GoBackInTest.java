/*
 * UI tests of the go-back-in (return) scan screen opened from the Out page, driven through the
 * PageTestBase helpers. A return needs a reason. Scanning without one opens the reason dialog
 * tagged "123", while a reason picked through the label screen holds for the scans that follow,
 * including those on the camera screen. Further tests check that the company choice leaves out a
 * company the device does not have, and that a remark typed into a problem reason's form is stored
 * with the return.
 */
package com.braberio.comdelivery.outlib;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.biz.SelectGoBackReasonActivity;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.inlib.PageTestBase;
import com.braberio.comdelivery.inlib.gobackin.GoBackInCameraScanActivity;
import com.braberio.comdelivery.inlib.gobackin.GoBackInScanActivity;
import com.braberio.comdelivery.network.download.DownloadEnum;
import com.braberio.library.widget.view.StdEditText;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoBackInTest extends PageTestBase {

    /**
     * The scan type under which returns are stored, looked up and uploaded.
     */
    private static final String GOBACK_IN = "gp_goback_in";

    /** Picks a reason on the reason screen the label opens (key 1 = the first reason). */
    private static void pickReason(Activity screen, int key) throws Exception {
        // The label starts the reason screen for a result. The helper opens that screen itself
        // from the recorded intent and then hands its result back to the caller.
        click(screen.findViewById(R.id.tv_go_back_reason));
        ShadowActivity.IntentForResult toReasons = startedForResult(screen, SelectGoBackReasonActivity.class);
        final SelectGoBackReasonActivity reasons = open(SelectGoBackReasonActivity.class, toReasons.intent);
        // The key press only selects once the list has loaded, so it waits for items first.
        waitFor(() -> ((RecyclerView) reasons.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        press(reasons, key);
        // Delivers the reason screen's result to the calling screen as the system would.
        shadowOf(screen).receiveResult(toReasons.intent, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
    }

    private static DialogFragment dialog(AppCompatActivity screen, String tag) {
        // Returns null until a dialog with that tag has been shown, which lets callers poll it
        // with waitFor.
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Clicks a row of the reason dialog's list, laid out on a 480x800 screen. */
    private static void clickReason(AppCompatActivity screen, int position) {
        RecyclerView reasons = dialog(screen, "123").getDialog().findViewById(R.id.recycler_view);
        // The view holder for a position only exists after layout, so the list is measured and
        // laid out at a fixed size before a row can be clicked.
        reasons.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        reasons.layout(0, 0, 480, 800);
        reasons.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void returnsAreStoredWithTheirReasonAndUploaded() throws Exception {
        final GoBackInScanActivity scan = open(GoBackInScanActivity.class, openFromPage(R.id.action_main_outlib, 3));

        // without a reason picked beforehand, the reason is asked for the waybill
        scan(scan, R.id.et_barcode, "YT1000000000301");
        // With no reason picked, the scan opens the reason dialog instead of storing at once.
        waitFor(() -> dialog(scan, "123") != null);
        clickReason(scan, 0); // 地址错误
        idle();
        // The first reason in the list is stored as code "01".
        assertEquals("01", stored(GOBACK_IN, "YT1000000000301").getIntro());

        // a logistics order number is not a waybill, and is not looked up
        scan(scan, R.id.et_barcode, "LP0000000001");
        assertTrue(ShadowToast.showedToast("单号错误!"));

        // a reason picked on the label holds for the scans that follow
        pickReason(scan, KeyEvent.KEYCODE_2);
        assertEquals("收件人拒收", ((TextView) scan.findViewById(R.id.tv_go_back_reason)).getText().toString());
        // A number of another company: the row is stored with the company code the number resolves
        // to, as the assert on getExpcom shows.
        scan(scan, R.id.et_barcode, "730000000302");
        waitFor(() -> stored(GOBACK_IN, "730000000302") != null);
        assertEquals("02", stored(GOBACK_IN, "730000000302").getIntro());
        assertEquals("zto", stored(GOBACK_IN, "730000000302").getExpcom());

        click(scan.findViewById(R.id.btn_camera));
        ShadowActivity.IntentForResult toCamera = startedForResult(scan, GoBackInCameraScanActivity.class);
        GoBackInCameraScanActivity camera = camera(GoBackInCameraScanActivity.class, toCamera.intent).get();
        pickReason(camera, KeyEvent.KEYCODE_3);
        // The reason picked on the camera screen applies there, so this return gets code "03".
        holdBeforeCamera(GOBACK_IN, "YT1000000000303");
        assertEquals("03", stored(GOBACK_IN, "YT1000000000303").getIntro());
        camera.finish();

        // All three returns go up, those scanned by keyboard and the one from the camera screen.
        assertEquals(Arrays.asList("730000000302", "YT1000000000301", "YT1000000000303"), mailnos(upload(scan, GOBACK_IN, 3)));
    }

    @Test
    public void aCompanyTheDeviceDoesNotKnowIsLeftOutOfTheChoice() throws Exception {
        // The company with code "sto" is removed, so the device knows only one of the two owners
        // of the number scanned next.
        ExpcomDao.getInstance().delete(ExpcomDao.getInstance().findByCode("sto"));
        final GoBackInScanActivity scan = open(GoBackInScanActivity.class, openFromPage(R.id.action_main_outlib, 3));

        // both zto and sto own numbers like this one; the device knows only zto
        scan(scan, R.id.et_barcode, "7712345678901");
        // A number that more than one company can own opens the company dialog tagged "exp_com"
        // instead of being stored.
        waitFor(() -> dialog(scan, "exp_com") != null);
        // The "select_code" argument lists the companies offered, and only the one still on the
        // device is in it.
        ArrayList<ExpcomBean> offered = dialog(scan, "exp_com").getArguments().getParcelableArrayList("select_code");
        assertEquals(1, offered.size());
        assertEquals("zto", offered.get(0).getCode());
        // Nothing is stored while the company is still to be chosen.
        assertNull(stored(GOBACK_IN, "7712345678901"));
    }

    @Test
    public void theRemarkTypedForAProblemReasonIsStoredWithTheReturn() throws Exception {
        // One reason row is added to the backend's "abnormal" records. Its descs text holds fixed
        // text and a field marked with *# and #*, which the form shows as an input.
        server.addRecord("abnormal", JsonParser.parseString("{\"id\":\"3\",\"pid\":\"0\",\"cateid\":\"3\",\"catename\":\"破损件\","
                + "\"expcom\":\"yto\",\"is_pictures\":\"0\",\"optype\":\"goback\",\"codes\":\"C1\",\"is_show\":\"1\","
                + "\"descs\":\"外包装*#破损情况#*\",\"child_list\":[]}").getAsJsonObject());
        // Downloads the reason list so the dialog can offer the row just added.
        DownloadEnum.AbnormalList.downloadExecute().execute2();
        final GoBackInScanActivity scan = open(GoBackInScanActivity.class, openFromPage(R.id.action_main_outlib, 3));

        scan(scan, R.id.et_barcode, "YT1000000000304");
        waitFor(() -> dialog(scan, "123") != null);
        final RecyclerView reasons = dialog(scan, "123").getDialog().findViewById(R.id.recycler_view);
        waitFor(() -> reasons.getAdapter().getItemCount() > 0);
        clickReason(scan, 0); // 破损件
        ViewGroup form = dialog(scan, "123").getDialog().findViewById(R.id.content_container);
        ((StdEditText) form.getChildAt(1)).setText("纸箱压扁");
        click(dialog(scan, "123").getDialog().findViewById(R.id.btn_save));
        waitFor(() -> stored(GOBACK_IN, "YT1000000000304") != null);
        // The stored remark is the fixed text of descs followed by what was typed into the field.
        assertEquals("外包装纸箱压扁", stored(GOBACK_IN, "YT1000000000304").getGoback_remark());
    }
}
