/*
 * Schedules and cancels wake-up alarms that start GpService with one of several action strings,
 * each with its own request code so every alarm can be replaced or cancelled separately. Delays
 * are worked out in seconds from AppSettings and turned into a boot-relative trigger time by
 * scheduleAlarm, which cancels the matching pending alarm first and re-arms it only while the
 * enabled flag is set. One lazily created instance bound to the application context holds the
 * AlarmManager and that flag.
 */
package com.braberio.comdelivery.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.braberio.comdelivery.service.GpService;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.util.Logger;

public class AlarmScheduler {
    private static final String UPLOAD_ACTION = "com.braberio.comdelivery.auto_upload_action";
    private static final String PULSE_ACTION = "com.braberio.comdelivery.auto_pulse_action";
    private static final String DOWNLOAD_GOODS_ACTION = "com.braberio.comdelivery.download.goods";
    private static final String EXPCOM_LOGIN_ACTION = "com.braberio.comdelivery.expcom.login";
    private static final String DOWNLOAD_EXP_COM_INTERCEPT = "com.braberio.comdelivery.download_exp_com_intercept";
    private static final String REFRESH_TOKEN_ACTION = "com.braberio.comdelivery.refresh_token";

    /**
     * Request codes are part of PendingIntent identity, so cancelAlarm and scheduleAction must use
     * the same code and action for an alarm to match.
     */
    private static final int UPLOAD_REQUEST_ID = 17;
    private static final int PULSE_REQUEST_ID = 18;
    private static final int DOWNLOAD_GOODS_REQUEST_ID = 20;
    private static final int EXPCOM_LOGIN_REQUEST_ID = 21;
    private static final int DOWNLOAD_EXP_COM_INTERCEPT_REQUEST_ID = 22;
    private static final int REFRESH_TOKEN_REQUEST_ID = 23;

    private static final long UPLOAD_MIN_DELAY = 300L;

    private static AlarmScheduler instance;
    private AlarmManager alarmManager;

    /**
     * When false, scheduleAlarm still cancels but sets nothing, so every schedule call becomes a
     * cancel.
     */
    private boolean enabled = true;

    private AlarmScheduler(Context c) {
        alarmManager = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);

    }

    private void cancelAlarm(Context c, String action, int requestCode) {
        Intent intent = new Intent(c, GpService.class);
        intent.setAction(action);

        // Rebuilds an intent equal to the scheduled one (same component, action and request code)
        // so cancel finds the existing alarm.
        PendingIntent pending = PendingIntent.getService(c,
                requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager.cancel(pending);
    }

    public static synchronized AlarmScheduler getInstance() {
        if (instance == null) {
            instance = new AlarmScheduler(BaseApplication.getInstance());
        }

        return instance;
    }

    private void scheduleAlarm(Context c, Intent intent, int requestCode, long delaySeconds) {
        // Seconds become milliseconds on the boot-relative clock, e.g. 300 s gives now plus 300000
        // ms, so wall-clock changes do not move the alarm.
        long triggerAtMillis = SystemClock.elapsedRealtime() + delaySeconds * 1000;

        PendingIntent operation = PendingIntent.getService(c, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Cancelling first removes any earlier alarm for this action and request code, so a
        // reschedule leaves only one pending.
        alarmManager.cancel(operation);

        if (enabled) {
            // API 23 and up uses the idle-allowed exact call so the alarm can fire in Doze, API 19
            // and up the exact call, older versions plain set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, operation);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, operation);
            } else {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, operation);
            }
        }
    }

    private void scheduleAction(Context c, String action, int requestCode, long delaySeconds) {
        Intent intent = new Intent(c, GpService.class);
        intent.setAction(action);

        scheduleAlarm(c, intent, requestCode, delaySeconds);
    }

    public void registerAlarms(String action) {
        // Only cancels: a null action cancels the upload, pulse, download-goods and login alarms,
        // a known action cancels just that one; intercept and token-refresh alarms are not touched
        // here.
        if (action == null || UPLOAD_ACTION.equals(action)) {
            cancelAlarm(BaseApplication.getInstance(), UPLOAD_ACTION, UPLOAD_REQUEST_ID);
        }

        if (action == null || PULSE_ACTION.equals(action)) {
            cancelAlarm(BaseApplication.getInstance(), PULSE_ACTION, PULSE_REQUEST_ID);
        }

        if (action == null || DOWNLOAD_GOODS_ACTION.equals(action)) {
            cancelAlarm(BaseApplication.getInstance(), DOWNLOAD_GOODS_ACTION, DOWNLOAD_GOODS_REQUEST_ID);
        }

        if (action == null || EXPCOM_LOGIN_ACTION.equals(action)) {
            cancelAlarm(BaseApplication.getInstance(), EXPCOM_LOGIN_ACTION, EXPCOM_LOGIN_REQUEST_ID);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void scheduleByConfig(String action) {
        if (action == null) {
            return;
        }

        // 这里为秒时
        long autoUpload = AppSettings.getInstance().getNativeAutoUploadTime() * 60;
        //上传不能小于5分钟
        if (autoUpload < UPLOAD_MIN_DELAY) {
            // Example: a setting of 2 minutes gives 120 s, which is raised to 300 s.
            autoUpload = UPLOAD_MIN_DELAY;
        }

        // Upload is armed only when auto-upload is on, but the delays below are still computed for
        // every non-null action because later offsets compare against them.
        if (AppSettings.getInstance().isAutoUpload() && UPLOAD_ACTION.equals(action)) {
            scheduleAction(BaseApplication.getInstance(), UPLOAD_ACTION,
                UPLOAD_REQUEST_ID, autoUpload);
        }

        //心跳时间
        long pulse = AppSettings.getInstance().getPulse();
        // The pulse setting is used as seconds without conversion; if it equals the upload delay
        // it is moved 5 s later, e.g. 300 becomes 305.
        if (pulse == autoUpload) {
            pulse += 5;
        }

        if (PULSE_ACTION.equals(action)) {
            scheduleAction(BaseApplication.getInstance(), PULSE_ACTION, PULSE_REQUEST_ID, pulse);
        }

        long downloadGoodsTime = AppSettings.getInstance().getDownloadGoodsTime2() * 60L;
        // Example: with upload at 300 s and pulse at 60 s, a 5-minute goods setting gives 300 s,
        // equals the upload delay and becomes 305 s.
        if (downloadGoodsTime == autoUpload || downloadGoodsTime == pulse) {
            downloadGoodsTime = downloadGoodsTime + 5;
        }

        if (DOWNLOAD_GOODS_ACTION.equals(action)) {
            scheduleAction(BaseApplication.getInstance(), DOWNLOAD_GOODS_ACTION, DOWNLOAD_GOODS_REQUEST_ID, downloadGoodsTime);
        }

        if (EXPCOM_LOGIN_ACTION.equals(action)) {
            // Used as seconds as read; if it equals any of the three delays above, 3 s are added.
            long loginExpires = AppSettings.getInstance().getExpComLoginExpiresNew();

            if (loginExpires == downloadGoodsTime
                || loginExpires == autoUpload || loginExpires == pulse) {
                loginExpires += 3;
            }

            scheduleAction(BaseApplication.getInstance(), EXPCOM_LOGIN_ACTION, EXPCOM_LOGIN_REQUEST_ID, loginExpires);
        }

        if (DOWNLOAD_EXP_COM_INTERCEPT.equals(action)) {
            // Fixed at 15 minutes, 900 s, regardless of settings.
            long interceptExpires = 15L * 60;
            scheduleAction(BaseApplication.getInstance(), DOWNLOAD_EXP_COM_INTERCEPT, DOWNLOAD_EXP_COM_INTERCEPT_REQUEST_ID, interceptExpires);
        }
    }

    public void scheduleTokenRefresh() {
        Logger.info("开始行者刷新");
        // 这里设置5分钟执行
        Intent intent = new Intent(BaseApplication.getInstance(), GpService.class);
        intent.setAction(REFRESH_TOKEN_ACTION);
        intent.putExtra("exp_com", "YTOXZ");

        // 300 s is 5 minutes. The request code is separate from the other GpService alarms.
        scheduleAlarm(BaseApplication.getInstance(), intent, REFRESH_TOKEN_REQUEST_ID, 300);
    }
}
