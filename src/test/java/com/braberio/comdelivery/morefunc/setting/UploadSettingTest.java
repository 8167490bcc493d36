/*
 * Tests the upload settings screen against both AppSettings and the alarm the app schedules for
 * automatic uploads. Values are typed, saved and confirmed. The activity is then driven through
 * pause, stop and destroy, and only after that is the alarm read. uploadAlarm reaches
 * AlarmScheduler's private alarmManager by reflection and finds the upload alarm by the intent
 * action saved in its PendingIntent.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.app.AlarmManager;
import android.os.SystemClock;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.helper.AlarmScheduler;
import com.braberio.comdelivery.settings.AppSettings;

import org.junit.Test;

import java.lang.reflect.Field;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UploadSettingTest extends MorePageTestBase {

    /** The alarm the app's scheduler set for uploads (the scheduler keeps the alarm manager of the first app). */
    private static ShadowAlarmManager.ScheduledAlarm uploadAlarm() throws Exception {
        // The name must match the scheduler's private field, or getDeclaredField throws
        // NoSuchFieldException and the test fails.
        Field field = AlarmScheduler.class.getDeclaredField("alarmManager");
        field.setAccessible(true);
        AlarmManager alarms = (AlarmManager) field.get(AlarmScheduler.getInstance());
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Alarms without a PendingIntent are skipped before shadowOf is called on the
            // operation. The first alarm with the auto-upload action is returned; null means no
            // such alarm is set, which the switch-off test asserts.
            if (alarm.operation != null && "com.braberio.comdelivery.auto_upload_action"
                    .equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void theIntervalAndTheUploadDelayAreStoredAndTheUploadAlarmIsSetAgain() throws Exception {
        SettingActivity settings = openSettings();
        ActivityController<UploadSettingActivity> controller = launchEntry(settings, "上传设置", UploadSettingActivity.class);
        UploadSettingActivity screen = controller.get();
        // The interval field starts at 10, the same value AppSettings reports before any save in
        // this test.
        assertEquals("10", ((TextView) screen.findViewById(R.id.etTime)).getText().toString());

        type(screen, R.id.et_upload_save_time, "5");
        type(screen, R.id.etTime, "30");
        click(screen.findViewById(R.id.btn_save));
        // Entering 30 is refused: the range toast shows and the stored interval stays at 10.
        assertTrue(ShadowToast.showedToast("输入0-30之间的数值!"));
        assertEquals(10, AppSettings.getInstance().getNativeAutoUploadTime());

        type(screen, R.id.etTime, "20");
        click(screen.findViewById(R.id.btn_save));
        // Changes are applied only after the confirmation dialog is accepted. The screen then
        // finishes, and both the interval of 20 and the scan delay of 5 typed earlier are stored.
        confirmDialog();
        assertTrue(screen.isFinishing());
        assertEquals(20, AppSettings.getInstance().getNativeAutoUploadTime());
        assertEquals(5, AppSettings.getInstance().getUploadScanTimeInterval());

        controller.pause().stop().destroy();
        // Twenty minutes is 20 * 60 * 1000 = 1,200,000 ms. triggerAtTime is on the
        // elapsed-realtime clock, so the delay is measured against SystemClock.elapsedRealtime,
        // and a 5000 ms slack absorbs time spent in the test.
        long delay = uploadAlarm().triggerAtTime - SystemClock.elapsedRealtime();
        assertTrue("upload alarm in " + delay + " ms", Math.abs(delay - 20 * 60 * 1000L) < 5000);
    }

    @Test
    public void turningAutoUploadOffHidesItsSettingsAndCancelsTheAlarm() throws Exception {
        SettingActivity settings = openSettings();
        ActivityController<UploadSettingActivity> controller = launchEntry(settings, "上传设置", UploadSettingActivity.class);
        UploadSettingActivity screen = controller.get();

        click(screen.findViewById(R.id.switchAutoUpload));
        // The switch hides the settings block with INVISIBLE rather than GONE, and it clears the
        // auto-upload flag at once, before any save.
        assertEquals(android.view.View.INVISIBLE, screen.findViewById(R.id.layout_upload_setting).getVisibility());
        assertTrue(!AppSettings.getInstance().isAutoUpload());
        controller.pause().stop().destroy();
        assertNull(uploadAlarm());
    }
}
