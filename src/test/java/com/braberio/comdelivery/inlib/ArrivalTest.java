/*
 * Runs the In page's arrival job from its first key. A car sign is typed and a company is chosen,
 * or mixed mode entered. Waybills are scanned through the PDA field or through a camera activity
 * whose result is fed back by hand. The tests check several rules: refused numbers leave no row,
 * and stored rows carry the company and the car sign in force. A repeat is refused unless a
 * gp_goback_in record exists for the waybill, and the delete screen handles one number at a time.
 */
package com.braberio.comdelivery.inlib;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.inlib.topiece.SelectToPiecesExpcomActivity;
import com.braberio.comdelivery.inlib.topiece.ToPiecceCarSignScanActivity;
import com.braberio.comdelivery.inlib.topiece.ToPiecesCameraScanActivity;
import com.braberio.comdelivery.inlib.topiece.ToPiecesDeleteDataActivity;
import com.braberio.comdelivery.inlib.topiece.ToPiecesMixCameraScanActivity;
import com.braberio.comdelivery.inlib.topiece.ToPiecesMixingScanActivity;
import com.braberio.comdelivery.inlib.topiece.ToPiecesScanActivity;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.util.DateUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArrivalTest extends PageTestBase {

    private static final String STORE_IN = "gp_store_in";

    @Test
    public void arrivalsUnderACarSignAreStoredWithTheSignAndUploaded() throws Exception {
        // Index 0 on the In page is the digit 1 key.
        ToPiecceCarSignScanActivity carSign = open(ToPiecceCarSignScanActivity.class, openFromPage(R.id.action_main_inlib, 0));
        assertEquals("车签扫描", ((TextView) carSign.findViewById(R.id.tv_title)).getText().toString());
        type(carSign, R.id.et_car_sign_code, "CQ12345678");
        type(carSign, R.id.et_jt_task_code, "T20240101000001");
        // The next-step handler is invoked directly, passing null for its view argument.
        carSign.onNextStep(null);

        SelectToPiecesExpcomActivity select = next(carSign, SelectToPiecesExpcomActivity.class);
        // The company list fills asynchronously, so the digit key is pressed only once it has
        // rows.
        waitFor(() -> ((RecyclerView) select.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        press(select, KeyEvent.KEYCODE_1); // 圆通速递, the first company
        ToPiecesScanActivity scan = next(select, ToPiecesScanActivity.class);
        assertEquals("圆通速递", ((TextView) scan.findViewById(R.id.tv_expcom)).getText().toString());

        scan(scan, R.id.et_barcode, "YT1000000000201");
        scan(scan, R.id.et_barcode, "YT1000000000202");
        // a ZTO number on the YTO screen is refused
        scan(scan, R.id.et_barcode, "773000000099");
        // The refusal is shown by toast, and no store-in row is created for the number.
        assertTrue(ShadowToast.showedToast("该单号不符合所选快递公司规则或该单号规则未添加,请联系总部IT!"));
        assertNull(stored(STORE_IN, "773000000099"));

        // the camera variant goes on with the same company and car sign
        click(scan.findViewById(R.id.btn_camera));
        ShadowActivity.IntentForResult toCamera = startedForResult(scan, ToPiecesCameraScanActivity.class);
        ActivityController<ToPiecesCameraScanActivity> camera = camera(ToPiecesCameraScanActivity.class, toCamera.intent);
        holdBeforeCamera(STORE_IN, "YT1000000000203");
        camera.get().finish();
        // Hands the camera screen's result code and intent back to the scan screen, as a return
        // from startActivityForResult would.
        shadowOf(scan).receiveResult(toCamera.intent, shadowOf(camera.get()).getResultCode(), shadowOf(camera.get()).getResultIntent());

        assertEquals(Arrays.asList("YT1000000000201", "YT1000000000202", "YT1000000000203"), storedMailnos(STORE_IN));
        assertEquals("CQ12345678", stored(STORE_IN, "YT1000000000203").getSign_code());
        // upload clicks the unsent counter and returns the records in the server's order; mailnos
        // sorts them, while up.get(0) is the first record received.
        List<JsonObject> up = upload(scan, STORE_IN, 3);
        assertEquals(Arrays.asList("YT1000000000201", "YT1000000000202", "YT1000000000203"), mailnos(up));
        assertEquals("CQ12345678", up.get(0).get("sign_code").getAsString());
        assertEquals("yto", up.get(0).get("expcom").getAsString());
    }

    /** The selector of the arrival job, as the car sign screen leaves it. */
    private SelectToPiecesExpcomActivity selector() throws Exception {
        // Only the car sign is typed here; the task code is left empty.
        ToPiecceCarSignScanActivity carSign = open(ToPiecceCarSignScanActivity.class, openFromPage(R.id.action_main_inlib, 0));
        type(carSign, R.id.et_car_sign_code, "CQ12345678");
        carSign.onNextStep(null);
        SelectToPiecesExpcomActivity select = next(carSign, SelectToPiecesExpcomActivity.class);
        waitFor(() -> ((RecyclerView) select.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        return select;
    }

    @Test
    public void mixedArrivalsFindTheirCompanyAndTheCameraHandsBackTheCarSignItEndedWith() throws Exception {
        SelectToPiecesExpcomActivity select = selector();
        click(select.findViewById(R.id.llMixing));
        final ToPiecesMixingScanActivity scan = next(select, ToPiecesMixingScanActivity.class);
        // Waits until the mixed screen has filled tv_mix_info, so scans are not sent before it has
        // loaded.
        waitFor(() -> ((TextView) scan.findViewById(R.id.tv_mix_info)).getText().length() > 0);

        scan(scan, R.id.et_barcode, "YT1000000000801");
        scan(scan, R.id.et_barcode, "730000000802");
        // With no company chosen, each number's company follows its pattern: the YT number as yto,
        // the 73 number as zto. Both take the car sign typed at the start.
        assertEquals("yto", stored(STORE_IN, "YT1000000000801").getExpcom());
        assertEquals("CQ12345678", stored(STORE_IN, "YT1000000000801").getSign_code());
        assertEquals("zto", stored(STORE_IN, "730000000802").getExpcom());

        // the next car's sign is typed on the camera screen
        click(scan.findViewById(R.id.btn_camera));
        ShadowActivity.IntentForResult toCamera = startedForResult(scan, ToPiecesMixCameraScanActivity.class);
        ToPiecesMixCameraScanActivity camera = camera(ToPiecesMixCameraScanActivity.class, toCamera.intent).get();
        type(camera, R.id.et_car_sign, "CQ22223333");
        holdBeforeCamera(STORE_IN, "YT1000000000803");
        camera.finish();
        shadowOf(scan).receiveResult(toCamera.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        scan(scan, R.id.et_barcode, "YT1000000000804");

        // The sign typed on the camera screen comes back with its result and replaces CQ12345678
        // for later typed scans too, as 804 shows.
        assertEquals("CQ22223333", stored(STORE_IN, "YT1000000000803").getSign_code());
        assertEquals("CQ22223333", stored(STORE_IN, "YT1000000000804").getSign_code());
        // The expected list is in sorted order, not scan order: 730000000802 comes before the YT
        // numbers because the character 7 sorts before Y.
        assertEquals(Arrays.asList("730000000802", "YT1000000000801", "YT1000000000803", "YT1000000000804"),
                mailnos(upload(scan, STORE_IN, 4)));
    }

    /**
     * Inserts a pending row (upload status N) dated today straight through BizDao, without any
     * scan screen, so the test starts with history in place.
     */
    private static void record(String type, String mailno) {
        BizBean bean = new BizBean();
        bean.setType(type);
        bean.setMailno(mailno);
        bean.setExpcom("yto");
        bean.setSaveDate(DateUtils.getCurrentDate());
        bean.setTime(DateUtils.formatDateTime(new Date()));
        bean.setUploadStatus("N");
        new BizDao().insert(bean);
    }

    @Test
    public void aRepeatIsRefusedUnlessTheWaybillWentBackInAndTheDeleteScreenTakesOneAtATime() throws Exception {
        AppSettings.getInstance().setAutoUpload(false); // scans stay on the device until sent by hand
        // YT…901 has both an arrival and a gp_goback_in record, so a second arrival is accepted;
        // YT…902 has only an arrival, so scanning it again is refused.
        record(STORE_IN, "YT1000000000901");
        record("gp_goback_in", "YT1000000000901");
        record(STORE_IN, "YT1000000000902");
        SelectToPiecesExpcomActivity select = selector();
        press(select, KeyEvent.KEYCODE_1);
        ToPiecesScanActivity scan = next(select, ToPiecesScanActivity.class);

        scan(scan, R.id.et_barcode, "YT1000000000901");
        scan(scan, R.id.et_barcode, "YT1000000000902");
        assertTrue(ShadowToast.showedToast("该单号重复扫描!"));
        // Sorted, the list holds 901 twice, the seeded row and the new one, and 902 once.
        assertEquals(Arrays.asList("YT1000000000901", "YT1000000000901", "YT1000000000902"), storedMailnos(STORE_IN));
        // After the repeat arrival, the gp_goback_in row for 901 is no longer found for today.
        assertNull(stored("gp_goback_in", "YT1000000000901"));

        click(scan.findViewById(R.id.btn_delete));
        ShadowActivity.IntentForResult toDelete = startedForResult(scan, ToPiecesDeleteDataActivity.class);
        ToPiecesDeleteDataActivity delete = open(ToPiecesDeleteDataActivity.class, toDelete.intent);
        scan(delete, R.id.et_barcode, "YT1000000000902");
        // a second number while the first is being confirmed waits its turn
        scan(delete, R.id.et_barcode, "YT1000000000901");
        assertTrue(ShadowToast.showedToast("正在删除数据,请等会再扫描!"));
        // Only one confirmation dialog exists, showing the second scan did not open its own.
        List<Fragment> dialogs = delete.getSupportFragmentManager().getFragments();
        assertEquals(1, dialogs.size());
        ((AlertDialog) ((DialogFragment) dialogs.get(0)).getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        delete.finish();
        assertNull(stored(STORE_IN, "YT1000000000902"));
        // The result lists only 902: the second number was turned away while the first awaited
        // confirmation.
        assertEquals(Arrays.asList("YT1000000000902"), shadowOf(delete).getResultIntent().getStringArrayListExtra("delete_barcodes"));
    }
}
