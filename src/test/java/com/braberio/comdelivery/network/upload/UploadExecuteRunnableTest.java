/*
 * Tests UploadExecuteRunnable, the pass that sends pending BizBean scans to the backend, in manual
 * and automatic mode. scan() inserts a pending scan of a chosen age. upload() runs a pass on the
 * test thread with a main-looper handler that collects the text of each 114 message.
 * uploadedMailnos() reads which waybills reached the backend's "scans" records. The tests cover
 * images sent with their scans, session renewal, young scans held back in auto mode, and a refused
 * batch that stays pending while the other batches go up.
 */
package com.braberio.comdelivery.network.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.network.BackendTest;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.util.DateUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class UploadExecuteRunnableTest extends BackendTest {

    /**
     * One list is shared by every upload() call in a test, so a test that runs two passes must
     * clear it in between, as the auto-upload test does.
     */
    private final List<String> messages = new ArrayList<>();

    private BizBean scan(BizEnum biz, String mailno, int minutesAgo, String imagePath) {
        BizBean bean = new BizBean();
        bean.setType(biz.getScanType());
        bean.setMailno(mailno);
        bean.setExpcom("yto");
        bean.setSaveDate(DateUtils.getCurrentDate());
        // The time is now minus minutesAgo. For example, 10 gives a scan ten minutes old and 0
        // gives one made just now. The long literal keeps the product in long arithmetic.
        bean.setTime(DateUtils.formatDateTime(new Date(System.currentTimeMillis() - minutesAgo * 60000L)));
        bean.setUser("zhangsan");
        bean.setUploadStatus("N");
        // A null path is stored as an empty string, the form used here for a scan without an
        // image.
        bean.setImg_local_path(imagePath == null ? "" : imagePath);
        new BizDao().insert(bean);
        return bean;
    }

    /** Runs an upload pass as GpService does and returns the texts it reported (114). */
    private List<String> upload(UploadMode mode, BizEnum... bizEnums) {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only messages with what == 114 are kept; anything else the runnable posts is
                // ignored.
                if (msg.what == 114) messages.add(((UploadResult) msg.obj).getMessage());
            }
        };
        new UploadExecuteRunnable(handler, mode, bizEnums).run();
        // The runnable posts to the main looper, so handleMessage sees nothing until the looper is
        // idled. Without this the list would still be empty.
        ShadowLooper.idleMainLooper();
        return messages;
    }

    private List<String> uploadedMailnos() {
        List<String> list = new ArrayList<>();
        for (JsonObject scan : server.records("scans")) list.add(scan.get("mailno").getAsString());
        return list;
    }

    @Test
    public void pendingScansGoUpWithTheirImages() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sign.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // The first two bytes are the JPEG start marker. The test only checks that the same
            // five bytes come back from the server.
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        }
        scan(BizEnum.Gp_Sign, "YT1000000000101", 5, image.getPath());
        // This sign scan has no image, so the single record in "images" belongs to the first
        // waybill.
        scan(BizEnum.Gp_Sign, "YT1000000000102", 5, null);

        upload(UploadMode.ManualUpload, BizEnum.Gp_Sign);

        assertEquals("签收上传2条数据成功!", messages.get(0));
        assertEquals(0, new BizDao().countPendingUpload(BizEnum.Gp_Sign.getScanType()));
        assertEquals(2, uploadedMailnos().size());
        JsonObject stored = server.records("images").get(0);
        assertEquals("YT1000000000101", stored.get("mailno").getAsString());
        assertArrayEquals(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3}, server.getFile(stored.get("url").getAsString()));
    }

    @Test
    public void anExpiredSessionIsRenewedAndTheBatchSentAgain() {
        String oldSid = AppSettings.getInstance().getSid();
        scan(BizEnum.Gp_StoreIn, "YT1000000000103", 5, null);
        // Every session the backend knows is invalidated, so the pass starts with a refused
        // session id.
        server.expireAllSessions();

        upload(UploadMode.ManualUpload, BizEnum.Gp_StoreIn);

        assertEquals("到件上传1条数据成功!", messages.get(0));
        // The stored sid is replaced by one the backend accepts, and the batch still goes up once.
        assertNotEquals(oldSid, AppSettings.getInstance().getSid());
        assertTrue(server.isSessionValid(AppSettings.getInstance().getSid()));
        assertEquals("YT1000000000103", uploadedMailnos().get(0));
    }

    @Test
    public void autoUploadHoldsBackYoungScansAndSaysWhenNothingIsLeft() {
        // The auto mode is tested with the application marked as running.
        BaseApplication.getInstance().setRunning(true);
        scan(BizEnum.Gp_StoreIn, "YT1000000000104", 10, null);
        // The scan made just now is held back by the auto pass, while the one ten minutes old goes
        // up.
        scan(BizEnum.Gp_StoreIn, "YT1000000000105", 0, null);

        upload(UploadMode.AutoUpload, BizEnum.Gp_StoreIn);
        assertEquals("到件上传1条数据成功!", messages.get(0));
        // There is only one message: while a scan is still pending, the pass does not post the
        // text for no unsent data.
        assertEquals(1, messages.size());
        assertEquals("YT1000000000104", uploadedMailnos().get(0));
        assertEquals(1, new BizDao().countPendingUpload(BizEnum.Gp_StoreIn.getScanType()));

        messages.clear();
        // The second pass finds only the young scan, still held back, so it reports zero sent and
        // then posts the text for no unsent data.
        upload(UploadMode.AutoUpload, BizEnum.Gp_StoreIn);
        assertEquals("到件上传0条数据成功!", messages.get(0));
        assertEquals("没有未发数据", messages.get(1));
    }

    @Test
    public void aRefusedBatchStaysPendingWhileTheOtherBatchesGoUp() {
        // With batches of 2 in insertion order, the first batch holds ...106 and XX1 and the
        // second holds ...107 and ...108.
        AppSettings.getInstance().setUploadMultiple(2);
        scan(BizEnum.Gp_StoreIn, "YT1000000000106", 5, null);
        // XX1 breaks the carrier's waybill number rule, and the whole batch it is in is refused,
        // so ...106 stays pending with it.
        scan(BizEnum.Gp_StoreIn, "XX1", 5, null);
        scan(BizEnum.Gp_StoreIn, "YT1000000000107", 5, null);
        scan(BizEnum.Gp_StoreIn, "YT1000000000108", 5, null);

        upload(UploadMode.ManualUpload, BizEnum.Gp_StoreIn);

        assertEquals(2, uploadedMailnos().size());
        assertTrue(uploadedMailnos().contains("YT1000000000107"));
        assertTrue(uploadedMailnos().contains("YT1000000000108"));
        // Two stay pending: ...106 and XX1 from the refused batch.
        assertEquals(2, new BizDao().countPendingUpload(BizEnum.Gp_StoreIn.getScanType()));
        // The first message is the failure of the first batch, and the reason it gives names the
        // bad number.
        assertTrue(messages.get(0), messages.get(0).startsWith("到件上传数据失败!原因:"));
        assertTrue(messages.get(0), messages.get(0).contains("XX1不符合圆通速递单号规则"));
    }
}
