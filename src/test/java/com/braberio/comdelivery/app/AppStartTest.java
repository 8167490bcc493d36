/*
 * Checks a cold start from the launcher after an operator has logged in once. The launch intent
 * has to resolve to SplashActivity, which finishes when the application's start work is done and
 * then opens LoginActivity. The test then checks what that start left behind: the cache emptied,
 * the station config fetched from the backend into AppSettings, a device id set, and both
 * repeating alarms armed through AlarmScheduler. Each wait goes through waitFor, which keeps
 * pumping the main looper so the background threads can finish.
 */
package com.braberio.comdelivery.app;

import android.content.Intent;

import com.braberio.comdelivery.login.activity.LoginActivity;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.SplashActivity;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.util.FileUtil;

import android.app.AlarmManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import com.braberio.comdelivery.helper.AlarmScheduler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends AppTestBase {

    @Test
    public void theLauncherStartsTheAppThroughTheSplashToTheLoginScreen() throws Exception {
        // an operator logged in before: the background load fetches the station's config
        Intent detail = login("zhangsan", "gp2024ok", "GP001");
        // login already asserts that the branch screen opened, so this only confirms that a
        // session exists before the launcher start is exercised.
        assertTrue(detail != null);
        // This file marks the cache: if it still exists after the start, the cache was not
        // cleared.
        File stale = new File(BaseApplication.CACHE_DIR + "stale.tmp");
        FileUtil.writeString(stale.getPath(), "x", false);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launcher entry must be the library splash, so the start runs through its
        // init rather than opening a screen directly.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The application object is the manifest's GpApplication, so the start being tested is the
        // app's own.
        assertTrue(BaseApplication.getInstance() instanceof GpApplication);

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return splash.isFinishing();
            }
        });
        // This is read only after the splash finishes; reading it earlier would find nothing
        // queued yet.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(BaseApplication.getInstance().isRunning());
        // init emptied the cache before the background load fetched the config into AppSettings
        assertFalse(stale.exists());
        // The download link is built on the server's base URL, so the expected value follows
        // whatever address the backend got for this run.
        assertEquals("1.0", AppSettings.getInstance().getPdaNumber());
        assertEquals(server.getBaseUrl() + "pda/app/download/GpApp_1.0.apk", AppSettings.getInstance().getPdaDownload());
        assertFalse(AppSettings.getInstance().getDeviceId().isEmpty());
        // the start arms the background service's pulse and express-notice download
        List<String> armed = new ArrayList<>();
        // (the scheduler keeps the alarm manager of the first app of the test JVM)
        Field field = AlarmScheduler.class.getDeclaredField("alarmManager");
        field.setAccessible(true);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) field.get(AlarmScheduler.getInstance()))
                .getScheduledAlarms()) {
            // Each scheduled PendingIntent is mapped back to the action of its saved Intent, so
            // the check is about what will fire and not about when.
            armed.add(shadowOf(alarm.operation).getSavedIntent().getAction());
        }
        // The list of actions is the failure message, so a failing run shows what was actually
        // armed.
        assertTrue(armed.toString(), armed.contains("com.braberio.comdelivery.auto_pulse_action")
                && armed.contains("com.braberio.comdelivery.download.goods"));
    }
}
