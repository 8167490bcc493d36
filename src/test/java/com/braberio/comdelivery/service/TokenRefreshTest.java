package com.braberio.comdelivery.service;

import android.app.AlarmManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.braberio.comdelivery.dao.ExpComUserDao;
import com.braberio.comdelivery.network.exp.CarrierTest;
import com.braberio.comdelivery.network.exp.yto.xz.YtoXzUserRepository;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import stub.carriers.YtoServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class TokenRefreshTest extends CarrierTest {

    private static String refreshToken() {
        return ExpComUserDao.getInstance().findUser("yto", "YTOXZ", YtoServer.MOBILE).getRefreshToken();
    }

    /** The armed alarm fires: the service it starts gets its intent, which the test returns. */
    private static Intent fireTheArmedAlarm() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void aYtoXzLoginArmsTheRefreshWhoseAlarmStoresTheNewTokenAndArmsTheNext() throws Exception {
        YtoServer yto = carrier("yto", new YtoServer());
        loginYtoXz(yto, new YtoXzUserRepository());
        String before = refreshToken();

        Intent alarm = fireTheArmedAlarm();
        assertEquals(GpService.class.getName(), alarm.getComponent().getClassName());
        assertEquals("YTOXZ", alarm.getStringExtra("exp_com"));
        Robolectric.buildService(GpService.class, alarm).create().startCommand(0, 1);
        // the job the service queued, run as the system runs it
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(RefreshTokenService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());
        Robolectric.buildService(RefreshTokenService.class).create().get().onHandleWork(alarm);

        assertNotEquals(before, refreshToken());
        assertEquals(yto.getLastToken(YtoServer.USER, YtoServer.REFRESH), refreshToken());
        assertEquals(GpService.class.getName(), fireTheArmedAlarm().getComponent().getClassName());
    }
}
