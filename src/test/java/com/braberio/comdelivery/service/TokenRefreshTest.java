/*
 * Follows a carrier token refresh from login to the stored token. The carrier login arms one
 * alarm. Firing it starts GpService with the carrier code in the intent, and the service queues a
 * job for RefreshTokenService. Running that job's work stores a new refresh token, which must
 * match the stub server's last issued one, and arms the next alarm. A second test runs the refresh
 * on a worker thread without a login and checks that it ends there and shows its message on the
 * main thread.
 */
package com.braberio.comdelivery.service;

import android.app.AlarmManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.braberio.comdelivery.dao.ExpComUserDao;
import com.braberio.comdelivery.helper.AlarmScheduler;
import com.braberio.comdelivery.network.exp.CarrierTest;
import com.braberio.comdelivery.network.exp.yto.xz.YtoXzUserRepository;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import stub.carriers.YtoServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TokenRefreshTest extends CarrierTest {

    @Before
    public void newScheduler() throws Exception {
        // a new process: the scheduler singleton is made on this application's AlarmManager
        Field instance = AlarmScheduler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Forces a new scheduler on this test's AlarmManager, so the shadow sees the alarms the
        // refresh arms.
        instance.set(null, null);
    }

    private static String refreshToken() {
        // Refresh token stored for the binding of this carrier code and the stub's mobile number.
        return ExpComUserDao.getInstance().findUser("yto", "YTOXZ", YtoServer.MOBILE).getRefreshToken();
    }

    /** The armed alarm fires: the service it starts gets its intent, which the test returns. */
    private static Intent fireTheArmedAlarm() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Exactly one alarm must be pending, so the one fired is the refresh; a second armed alarm
        // fails here.
        assertEquals(1, alarms.getScheduledAlarms().size());
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        // Firing the alarm's PendingIntent records a service start; the next started service is
        // the intent the alarm carried.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void aYtoXzLoginArmsTheRefreshWhoseAlarmStoresTheNewTokenAndArmsTheNext() throws Exception {
        YtoServer yto = carrier("yto", new YtoServer());
        loginYtoXz(yto, new YtoXzUserRepository());
        String before = refreshToken();

        Intent alarm = fireTheArmedAlarm();
        assertEquals(GpService.class.getName(), alarm.getComponent().getClassName());
        // The exp_com extra names which carrier binding the service should refresh.
        assertEquals("YTOXZ", alarm.getStringExtra("exp_com"));
        // Builds the service with the alarm intent and calls startCommand with start id 1, so it
        // handles the alarm as it would on a device.
        Robolectric.buildService(GpService.class, alarm).create().startCommand(0, 1);
        // the job the service queued, run as the system runs it
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Only the first pending job is checked; it must target RefreshTokenService.
        assertEquals(RefreshTokenService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());
        // Runs the job's work directly with the alarm intent instead of waiting for the job
        // scheduler.
        Robolectric.buildService(RefreshTokenService.class).create().get().onHandleWork(alarm);

        assertNotEquals(before, refreshToken());
        // The stored token must equal the one the stub last issued for this user and refresh kind.
        assertEquals(yto.getLastToken(YtoServer.USER, YtoServer.REFRESH), refreshToken());
        // The refresh armed the next alarm for GpService; the helper's count check also proves
        // there is just one.
        assertEquals(GpService.class.getName(), fireTheArmedAlarm().getComponent().getClassName());
    }

    @Test
    public void aRefreshWithoutALoginEndsOnItsWorkerThreadAndShowsWhy() throws Exception {
        // The empty fifth field is the missing login this test's name describes.
        bind("yto", "YTOXZ", YtoServer.USER, YtoServer.MOBILE, "", YtoServer.ORG, "dev-yt");
        final RefreshTokenService service = Robolectric.buildService(RefreshTokenService.class).create().get();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                service.onHandleWork(new Intent("com.braberio.comdelivery.refresh_token"));
            }
        });
        worker.start();
        // Waits at most five seconds; a worker that is still alive fails the next assertion, which
        // catches a hang.
        worker.join(5000);

        assertFalse(worker.isAlive());
        // The toast is posted to the main looper from the worker; idling lets it show before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("请先到绑定界面登录"));
    }
}
