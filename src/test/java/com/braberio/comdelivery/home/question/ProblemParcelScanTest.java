/*
 * Walks a problem-parcel scan from key 5 on the Home page through to upload. A YTO reason that
 * asks for a remark and one or two photos is added to the backend and downloaded. A typed waybill
 * gets that reason, a remark and one photo from the photo screen. A ZTO waybill read by the camera
 * then gets the reason in row 1 of the list, with no photo. Rows are read as today's go-back
 * scans. After the screen closes, the test checks the uploaded scans and that each uploaded image
 * belongs to the first waybill.
 */
package com.braberio.comdelivery.home.question;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.widget.SelectAbnormalBottomNewDialog;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.home.HomeTestBase;
import com.braberio.comdelivery.network.download.DownloadEnum;
import com.braberio.library.widget.view.StdEditText;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProblemParcelScanTest extends HomeTestBase {

    private static List<BizBean> stored() {
        return new BizDao().listTodayByType(BizEnum.Gp_GoBackIn.getScanType());
    }

    private static Dialog reasonDialog(QuestionScanActivity screen) {
        idle();
        // The reason dialog lives under tag 123; null until shown, so callers can poll it.
        SelectAbnormalBottomNewDialog dialog = (SelectAbnormalBottomNewDialog) screen.getSupportFragmentManager().findFragmentByTag("123");
        return dialog == null ? null : dialog.getDialog();
    }

    /** The reason at a row of the dialog's first list, once the list is loaded. */
    private static Dialog pickReason(QuestionScanActivity screen, int position) throws Exception {
        final Dialog dialog = reasonDialog(screen);
        final RecyclerView reasons = dialog.findViewById(R.id.recycler_view);
        // The list may fill after the dialog appears, so the test waits for items before tapping.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reasons.getAdapter().getItemCount() > 0;
            }
        });
        // row lays the list out first, so a view holder exists at that position.
        click(row(reasons, position));
        return dialog;
    }

    @Test
    public void theReasonTheRemarkAndThePhotosAreSavedWithTheWaybillAndUploaded() throws Exception {
        // a reason of YTO parcels that asks for a remark and one or two photos
        server.addRecord("abnormal", JsonParser.parseString("{\"id\":\"3\",\"pid\":\"0\",\"cateid\":\"3\",\"catename\":\"破损件\","
                + "\"expcom\":\"yto\",\"is_pictures\":\"1\",\"picture_max_amount\":\"2\",\"picture_min_amount\":\"1\","
                + "\"picture_standard\":\"拍清破损处\",\"optype\":\"goback\",\"codes\":\"C1\",\"is_show\":\"1\","
                + "\"descs\":\"外包装*#破损情况#*\",\"child_list\":[]}").getAsJsonObject());
        // Downloaded after the record is added, so the new reason reaches the local list the
        // dialog reads.
        DownloadEnum.AbnormalList.downloadExecute().execute2();
        final ActivityController<QuestionScanActivity> controller = open(5, QuestionScanActivity.class);
        final QuestionScanActivity screen = controller.get();

        scan(screen, "YT1000000000401");
        Dialog dialog = pickReason(screen, 0);
        ViewGroup form = dialog.findViewById(R.id.content_container);
        ((StdEditText) form.getChildAt(1)).setText("纸箱压扁");
        click(dialog.findViewById(R.id.btn_save));
        // The confirm alert belongs to the reason dialog's child fragment manager, not the
        // screen's.
        DialogFragment ask = (DialogFragment) ((SelectAbnormalBottomNewDialog) screen.getSupportFragmentManager()
                .findFragmentByTag("123")).getChildFragmentManager().findFragmentByTag("alert");
        click(ask.getView().findViewById(R.id.btn_confirm)); // "需要上传图片"

        ShadowActivity.IntentForResult request = startedForResult(screen, TakeQuestionPhotoActivity.class);
        // The scan screen is stopped before the photo screen starts, as when one screen covers
        // another.
        cover(controller);
        ActivityController<TakeQuestionPhotoActivity> photos = launch(TakeQuestionPhotoActivity.class, request.intent);
        RecyclerView slots = photos.get().findViewById(R.id.recycler_view);
        click(row(slots, 0).findViewById(R.id.image));
        takePhoto(photos);
        // One photo lies within the reason's 1 to 2, so saving finishes the photo screen.
        click(photos.get().findViewById(R.id.btn_save));
        final TakeQuestionPhotoActivity done = photos.get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done.isFinishing();
            }
        });
        // The photo screen's result is delivered back, and the test waits for the row that saving
        // it stores.
        uncover(controller, request.intent, done);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stored().size() == 1;
            }
        });
        BizBean first = stored().get(0);
        // The chosen reason, id 3, is stored as n_3.
        assertEquals("n_3", first.getIntro());
        assertEquals("外包装纸箱压扁", first.getGoback_remark());

        // a ZTO parcel: the branch's go-back causes, no photo
        scanByCamera(screen, "7300000000402", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reasonDialog(screen) != null;
            }
        });
        pickReason(screen, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stored().size() == 2;
            }
        });
        // The reason picked at row 1 is stored as 02.
        assertEquals("02", stored().get(1).getIntro());

        screen.finish();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for both gp_goback_in scans at the backend; index 0 is the YTO waybill
                // with the remark.
                return uploaded("gp_goback_in").size() == 2;
            }
        });
        JsonObject up = uploaded("gp_goback_in").get(0);
        assertEquals("外包装纸箱压扁", text(up, "goback_remark"));
        // the photo went up with its waybill; the other one had none
        assertFalse(server.records("images").isEmpty());
        // Each image record carries the first waybill and the goback operation.
        for (JsonObject image : server.records("images")) {
            assertEquals("YT1000000000401", text(image, "mailno"));
            assertEquals("goback", text(image, "operation"));
        }
    }
}
