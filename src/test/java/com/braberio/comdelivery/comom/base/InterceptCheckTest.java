/*
 * Checks the online intercept check for 到件 scans of companies listed in AppSettings' interceptor
 * setting, against the backend that BackendTest runs. checkInterceptor returns true when it takes
 * over the scan. The backend's answer comes back asynchronously, so each test waits with
 * DeviceCamera.waitUntil while the main looper runs. It waits either for the alert dialog, in
 * which case the record must not be saved, or for processing state to end, in which case the
 * record must be stored.
 */
package com.braberio.comdelivery.comom.base;

import android.support.v4.app.DialogFragment;

import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.camerascan.DeviceCamera;
import com.braberio.comdelivery.network.BackendTest;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.settings.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A 到件 scan of a company whose waybills the backend may intercept is checked online first.
 */
public class InterceptCheckTest extends BackendTest {

    private BizBaseActivityTest.StoreInScreen screen;

    @Before
    public void openScreen() {
        SoundPlayer.getInstance().loadAllSounds();
        // The setting is a comma-separated list of company codes; yto is in it, so scans of that
        // company go to the backend first.
        AppSettings.getInstance().setExpComInterceptor("yto,zto");
        screen = Robolectric.buildActivity(BizBaseActivityTest.StoreInScreen.class).setup().get();
    }

    private BizBean scan(String mailno) {
        ExpcomBean yto = new ExpcomBean();
        yto.setCode("yto");
        yto.setName("圆通");
        BizBean bean = screen.createBizBean(yto);
        bean.setMailno(mailno);
        return bean;
    }

    @Test
    public void anInterceptedWaybillIsStoppedAndNotSaved() throws Exception {
        // Whether a waybill is intercepted depends on the backend's answer; this number is
        // expected to come back as intercepted.
        assertTrue(screen.checkInterceptor("YT1000000000009", "yto", scan("YT1000000000009")));

        DeviceCamera.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.getSupportFragmentManager().findFragmentByTag("alertdialog") != null;
            }
        });
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("alertdialog");
        assertEquals("该单号为拦截件,请移交站点处理!", dialog.getArguments().getString("message"));
        // Nothing was stored for the intercepted waybill, so the duplicate check finds no record.
        assertFalse(screen.isDuplicateRecord("YT1000000000009", "yto"));
    }

    @Test
    public void aWaybillTheBackendDoesNotKnowIsSaved() throws Exception {
        assertTrue(screen.checkInterceptor("YT1000000000001", "yto", scan("YT1000000000001")));

        DeviceCamera.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Processing state ends only after the backend has answered and the save has run,
                // so the record exists once the wait is over.
                return !screen.isProcessingState();
            }
        });
        assertTrue(screen.isDuplicateRecord("YT1000000000001", "yto"));
    }
}
