/*
 * Dispatches the app's own broadcast actions to background work. The auto-upload action posts an
 * UploadEvent for every BizEnum value, but only when auto upload is on in AppSettings. Three other
 * actions each start a new task instance. The intercept-download action runs
 * YBXInterceptorRepository on a fresh thread, and the token action hands the intent to
 * RefreshTokenService. GpService registers this receiver for these actions and also calls
 * onReceive directly from onStartCommand, so one dispatch serves both broadcasts and service
 * starts. Null, empty or unknown actions are ignored.
 */
package com.braberio.comdelivery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braberio.comdelivery.task.AltDownloadTask;
import com.braberio.comdelivery.task.DefaultDownloadTask;
import com.braberio.comdelivery.task.ExpComLoginTask;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.event.UploadEvent;
import com.braberio.comdelivery.network.exp.yunda.YBXInterceptorRepository;
import com.braberio.comdelivery.network.upload.UploadMode;
import com.braberio.comdelivery.service.RefreshTokenService;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.util.Logger;

import org.greenrobot.eventbus.EventBus;

public class GpBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // Guards the equals chain below, which would throw on the first comparison if the action
        // were null.
        if (action == null || action.isEmpty()) {
            return;
        }
        Logger.infoTagged("GpApp", "action:" + action);
        //自动上传
        if (action.equals("com.braberio.comdelivery.auto_upload_action")) {
            if (AppSettings.getInstance().isAutoUpload()) {
                // The upload is not started here: GpService.uploadSubscribe receives this event on
                // the main thread and calls startUpload with the same mode and array.
                EventBus.getDefault().post(new UploadEvent(UploadMode.AutoUpload, BizEnum.values()));
            }
        } else if (action.equals("com.braberio.comdelivery.auto_pulse_action")) {
            AltDownloadTask task = new AltDownloadTask();
            // A new task object is built per broadcast, so repeated broadcasts are neither merged
            // nor deduplicated at this point.
            task.execute();
        } else if (action.equals("com.braberio.comdelivery.download.goods")) {
            DefaultDownloadTask task = new DefaultDownloadTask();
            task.execute();

        } else if (action.equals("com.braberio.comdelivery.expcom.login")) {
            ExpComLoginTask task = new ExpComLoginTask();
            task.execute();

        } else if (action.equals("com.braberio.comdelivery.download_exp_com_intercept")) {
            // 韵镖侠拦截件下载是网络操作, 放在后台线程上
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new YBXInterceptorRepository().downloadInterceptor();
                }
            }).start();
        } else if (action.equals("com.braberio.comdelivery.refresh_token")) {
            // Uses the application context, not the receiver's, and passes the intent unchanged;
            // RefreshTokenService acts only on this same action.
            RefreshTokenService.enqueue(BaseApplication.getInstance(), intent);
        }
    }
}
