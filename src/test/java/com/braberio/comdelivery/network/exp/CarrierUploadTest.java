/*
 * Checks how one upload round sends pending scans. A scan goes to its carrier's server only when
 * its company is bound and the company's site has isPush 1. Scans the carrier accepts, and scans
 * of other companies, are reported to the backend. Each round runs on a fresh UploadHandleThread.
 * The helper waits until the thread has handled the command and then quits the thread, so the
 * assertions read the DAOs and servers only after the round is done.
 */
package com.braberio.comdelivery.network.exp;

import android.os.Handler;

import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.network.upload.UploadHandleThread;
import com.braberio.comdelivery.network.upload.UploadMode;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.util.PrefsHelper;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.carriers.YundaServer;
import stub.carriers.ZtoServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CarrierUploadTest extends CarrierTest {

    /** One upload command on the app's upload thread, waited for until the thread has handled it. */
    private void upload(BizEnum biz) throws Exception {
        upload(UploadMode.ManualUpload, biz);
    }

    private void upload(UploadMode mode, BizEnum biz) throws Exception {
        // The thread is started first so it has a looper before initHandlers and sendUploadCmd are
        // called on it.
        UploadHandleThread thread = new UploadHandleThread("upload");
        thread.start();
        thread.initHandlers();
        thread.sendUploadCmd(mode, biz);
        // The latch is posted to the same looper after the command, so it only counts down once
        // the command queued before it has been handled. The 60 second await fails the test if the
        // round hangs.
        final CountDownLatch done = new CountDownLatch(1);
        new Handler(thread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(60, TimeUnit.SECONDS));
        // Quitting the looper ends the thread, so each call leaves no thread behind.
        thread.quit();
    }

    @Test
    public void pendingScansOfABoundCompanyGoToItsCarrierAndAreReportedWhileRefusedOnesStayPending() throws Exception {
        ZtoServer zto = carrier("zto", new ZtoServer());
        bind("zto", "ZZT", ZtoServer.USER, ZtoServer.MOBILE, ZtoServer.PASSWORD, ZtoServer.SITE, "");
        site("zto", ZtoServer.SITE, "1", "1");
        scan(BizEnum.Gp_StoreIn, "zto", "731000000001");
        scan(BizEnum.Gp_StoreIn, "zto", "731000000002");
        // The carrier refuses 731000000002, so that scan stays pending while 731000000001 goes
        // through both the carrier and the backend.
        zto.markWaybillBad("731000000002");

        upload(BizEnum.Gp_StoreIn);

        assertEquals(Collections.singletonList("731000000001"), zto.getUploadedWaybills());
        assertEquals(Collections.singletonList("731000000001"), uploadedToBackend());
        // Exactly one store-in scan remains pending, the one the carrier refused.
        assertEquals(1, new BizDao().countPendingUpload(BizEnum.Gp_StoreIn.getScanType()));
        // the carrier login was reported to the backend as well
        assertEquals(1, server.records("carrier_logins").size());
    }

    @Test
    public void onlyBoundCompaniesWhoseSiteTakesCarrierUploadsGoToACarrier() throws Exception {
        ZtoServer zto = carrier("zto", new ZtoServer());
        YundaServer yunda = carrier("yunda", new YundaServer());
        bind("zto", "ZZT", ZtoServer.USER, ZtoServer.MOBILE, ZtoServer.PASSWORD, ZtoServer.SITE, "");
        site("zto", ZtoServer.SITE, "1", "1");
        bind("yunda", "YBX", YundaServer.USER, YundaServer.MOBILE, YundaServer.PASSWORD, YundaServer.SITE, "dev-1");
        // Yunda is bound, but its site has isPush 0, so its scan skips the carrier; STO has no
        // binding or site at all. All three scans must still reach the backend, leaving none
        // pending.
        site("yunda", YundaServer.SITE, "0", "1");
        scan(BizEnum.Gp_StoreIn, "zto", "731000000003");
        scan(BizEnum.Gp_StoreIn, "yunda", "3100000000001");
        scan(BizEnum.Gp_StoreIn, "sto", "7700000000001");

        upload(BizEnum.Gp_StoreIn);

        assertEquals(Collections.singletonList("731000000003"), zto.getUploadedWaybills());
        assertTrue(yunda.getUploads().isEmpty());
        assertEquals(3, uploadedToBackend().size());
        assertTrue(uploadedToBackend().containsAll(Arrays.asList("731000000003", "3100000000001", "7700000000001")));
        assertEquals(0, new BizDao().countPendingUpload(BizEnum.Gp_StoreIn.getScanType()));
    }

    @Test
    public void anAutoUploadRoundWithOnlyScansTooYoungToSendEnds() throws Exception {
        // while scanning, auto upload leaves scans younger than the set minutes for later
        Field field = AppSettings.class.getDeclaredField("preferences");
        field.setAccessible(true);
        PrefsHelper preferences = (PrefsHelper) field.get(AppSettings.getInstance());
        preferences.putBoolean2("camera_spot_interval", true);
        // scan() makes the scan 5 minutes old, which is younger than the 10 minute limit set here.
        // Together with the running flag, this means the auto round must leave the scan unsent and
        // pending.
        AppSettings.getInstance().setUploadScanTimeInterval(10);
        BaseApplication.getInstance().setRunning(true);
        try {
            scan(BizEnum.Gp_StoreIn, "sto", "7700000000002");

            upload(UploadMode.AutoUpload, BizEnum.Gp_StoreIn);

            assertTrue(uploadedToBackend().isEmpty());
            assertEquals(1, new BizDao().countPendingUpload(BizEnum.Gp_StoreIn.getScanType()));
        } finally {
            // The running flag and the preference are reset in finally, so later tests do not
            // inherit them even when an assertion fails.
            BaseApplication.getInstance().setRunning(false);
            preferences.putBoolean2("camera_spot_interval", false);
        }
    }
}
