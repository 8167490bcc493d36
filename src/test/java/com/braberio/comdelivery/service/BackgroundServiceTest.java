/*
 * Starts the background service after a login and checks its alarm-driven work. Each action passed
 * to onStartCommand must do its job and also leave a fresh alarm for itself in the shadow
 * AlarmManager. armed() finds such an alarm by matching both the action and the target component.
 * The scheduler singleton is cleared before each test so it is rebuilt on the current
 * application's AlarmManager. A second test sends a lost-connection broadcast to the running
 * service and expects its toast.
 */
package com.braberio.comdelivery.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.braberio.comdelivery.app.AppTestBase;
import com.braberio.comdelivery.dao.ExpressMsgDao;
import com.braberio.comdelivery.helper.AlarmScheduler;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BackgroundServiceTest extends AppTestBase {

    /**
     * Common prefix of the service actions; each action string is this prefix plus a name.
     */
    private static final String P = "com.braberio.comdelivery.";
    private GpService service;

    @Before
    public void startTheService() throws Exception {
        login("zhangsan", "gp2024ok", "GP001");
        // a new process: the scheduler singleton is made on this application's AlarmManager
        Field instance = AlarmScheduler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the static field makes AlarmScheduler build a new instance. Without this it
        // would keep an earlier test's AlarmManager, and its alarms would not show in this test's
        // shadow.
        instance.set(null, null);
        service = Robolectric.buildService(GpService.class).create().get();
    }

    private void fire(String action) {
        // Calls onStartCommand directly, with flags 0 and start id 1, as the system would for a
        // started service.
        service.onStartCommand(new Intent(service, GpService.class).setAction(action), 0, 1);
    }

    /**
     * True only if some scheduled alarm's saved intent has this exact action and targets
     * GpService; alarms for other actions or components don't count.
     */
    private static boolean armed(String action) {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            PendingIntent operation = alarm.operation;
            Intent intent = shadowOf(operation).getSavedIntent();
            if (action.equals(intent.getAction()) && GpService.class.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eachAlarmDoesItsWorkAndArmsItsNextTurn() throws Exception {
        fire(P + "download.goods");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The goods download runs off the main thread; rows in the express table show that
                // it finished.
                return !ExpressMsgDao.getInstance().queryAll().isEmpty();
            }
        });
        fire(P + "auto_pulse_action");
        fire(P + "auto_upload_action");
        fire(P + "expcom.login");
        // the carrier login, when done, arms the download of the carriers' intercepts
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The carrier login finishes asynchronously, so this alarm is polled for instead
                // of being checked at once.
                return armed(P + "download_exp_com_intercept");
            }
        });
        // Checked after the wait, so each fired action has had time to reschedule itself.
        assertTrue(armed(P + "download.goods"));
        assertTrue(armed(P + "auto_pulse_action"));
        assertTrue(armed(P + "auto_upload_action"));
        assertTrue(armed(P + "expcom.login"));
    }

    @Test
    public void theRunningServiceTellsOfALostConnection() {
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        // A disconnected Wi-Fi NetworkInfo in the broadcast extra, as the system sends it when the
        // connection drops.
        service.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, lost));
        // The receiver runs on the main looper; idling delivers the broadcast before the toast is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("WIFI网络断开", ShadowToast.getTextOfLatestToast());
    }
}
