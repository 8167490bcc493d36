/*
 * Runs the app's background work for as long as the service lives. It registers
 * GpBroadcastReceiver and NetWorkReceiver and subscribes to EventBus events. Photo saves go to a
 * single-thread executor, downloads to a two-thread pool, interceptor uploads to a single-thread
 * executor, and business uploads to an UploadHandleThread. Workers report back through a
 * main-thread Handler, which turns download and upload results into toasts and status events.
 * onStartCommand handles the two upload actions itself, passes any other action (or a null-intent
 * start, treated as auto upload) to the receiver, and then reschedules alarms. onCreate sets up
 * receivers, EventBus and the upload thread; onDestroy releases them.
 */
package com.braberio.comdelivery.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.task.ExpComLoginTask;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.event.DownloadSyncEvent;
import com.braberio.comdelivery.comom.event.PhotoSaveEvent;
import com.braberio.comdelivery.comom.event.UploadEvent;
import com.braberio.comdelivery.comom.event.UploadInterceptBackEvent;
import com.braberio.comdelivery.comom.event.UploadStatusEvent;
import com.braberio.comdelivery.helper.AlarmScheduler;
import com.braberio.comdelivery.home.BitmapSaveThread;
import com.braberio.comdelivery.network.download.DownloadEnum;
import com.braberio.comdelivery.network.download.DownloadResult;
import com.braberio.comdelivery.network.download.DownloadRunnable;
import com.braberio.comdelivery.network.upload.InterceptorRecordUploader;
import com.braberio.comdelivery.network.upload.InterceptorUploadRunnable;
import com.braberio.comdelivery.network.upload.UploadHandleThread;
import com.braberio.comdelivery.network.upload.UploadMode;
import com.braberio.comdelivery.network.upload.UploadResult;
import com.braberio.comdelivery.receiver.GpBroadcastReceiver;
import com.braberio.comdelivery.receiver.NetWorkReceiver;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.thread.task.CounterManager;
import com.braberio.library.log.Logs;
import com.braberio.library.service.FskjService;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GpService extends FskjService {

    /**
     * Context.RECEIVER_NOT_EXPORTED (API 33)
     */
    private static final int FLAG_RECEIVER_NOT_EXPORTED = 0x4;

    private LocalBinder binder = new LocalBinder();

    /**
     * Created in onCreate if absent; onStartCommand calls its onReceive directly, so it has to
     * exist before the first start command.
     */
    private GpBroadcastReceiver broadcastReceiver;

    private NetWorkReceiver netWorkReceiver = new NetWorkReceiver();

    /**
     * 保存图片的线程池
     */
    private ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
    /**
     * 下载的线程池
     */
    private ExecutorService downloadExecutor = Executors.newFixedThreadPool(2);

    /**
     * 上传的线程池
     */
    private ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();

    /**
     * Names of downloads in flight, keyed by DownloadEnum.getDownloadName(). downloadSubscribe
     * adds a name before submitting, and onDownloadResult removes the name equal to the result's
     * message, so the same download never runs twice at once. A name that is never removed blocks
     * later requests for it, which then only show the "下载中..." toast.
     */
    private LinkedBlockingDeque<String> downloadingNames = new LinkedBlockingDeque<>();
    /**
     * Makes startForegroundNotification run on the first onStartCommand only; onDestroy resets it.
     */
    private boolean foregroundStarted = false;
    private UploadHandleThread uploadThread;
    /**
     * Built with the main looper, because Android constructs services on the main thread. Results
     * sent by DownloadRunnable and InterceptorUploadRunnable are therefore handled there, and it
     * is safe to show toasts.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            handleMessage2(msg);
            return true;
        }
    });

    private void onDownloadResult(DownloadResult result) {
        if (null == result) {
            return;
        }
        // For example, with message "X": success with blank data and code 12 gives "X下载成功,(12)条！";
        // success with data "ok" gives "Xok"; failure with data "timeout" gives
        // "X下载失败,原因:timeout".
        String msg = result.isSuccess()
                ? (StringUtils.isNotBlank(result.getData())
                        ? result.getMessage() + result.getData()
                        : result.getMessage() + "下载成功,(" + result.getCode() + ")条！")
                : result.getMessage() + "下载失败,原因:" + result.getData();
        ToastUtils.showShort(msg);

        // Frees the name so a later DownloadSyncEvent for the same download can submit it again.
        if (downloadingNames.contains(result.getMessage())) {
            downloadingNames.remove(result.getMessage());
        }

        // Runs whether the download succeeded or failed, so any finished UserBinding download
        // starts an ExpComLoginTask.
        if (result.getMessage().equals(DownloadEnum.UserBinding.getDownloadName())) {
            ExpComLoginTask expComLoginTask = new ExpComLoginTask();
            expComLoginTask.execute();
        }
    }

    /**
     * Below API 26 nothing is posted, so the service does not enter the foreground there. From API
     * 26 on, it creates the channel, then starts in the foreground with a notification the user
     * cannot clear and whose tap intent names no target.
     */
    private void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "com.braberio.comdelivery";
            String description = "Comdelivery";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(id, description, importance);
            mChannel.enableLights(false);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);
            Intent intent = new Intent();
            PendingIntent intent1 = PendingIntent.getActivity(this, 0, intent, 0);
            Notification.Builder builder = new Notification.Builder(this);
            Notification notification = builder.setChannelId(id)
                    .setTicker("Gp")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("集配")
                    .setContentText("集配")
                    .setContentIntent(intent1)
                    .getNotification();
            notification.flags |= Notification.FLAG_NO_CLEAR;
            startForeground(12, notification);
        }
    }

    /**
     * Dispatches on msg.what. 113 must carry a DownloadResult and 114 an UploadResult, and either
     * is ignored when obj is null. 115 needs no obj: it posts an UploadStatusEvent and logs
     * CounterManager's pending count. Any other value is dropped.
     */
    private synchronized void handleMessage2(Message msg) {
        if (msg.what == 113 && null != msg.obj) {
            DownloadResult result = (DownloadResult) msg.obj;
            onDownloadResult(result);
            return;
        }

        if (msg.what == 114 && null != msg.obj) {
            UploadResult result = (UploadResult) msg.obj;
            handleUploadResult(result);
            return;
        }

        if (msg.what == 115) {
            EventBus.getDefault().post(new UploadStatusEvent());
            Logger.debug("未上传数量:" + CounterManager.getInstance()
                    .getCurrentCount());
        }
    }


    /**
     * Creates the upload thread lazily, using the same start-then-initHandlers order as onCreate,
     * before sending the command. Every business upload is then followed by a queued interceptor
     * upload.
     */
    private void startUpload(UploadMode mode, BizEnum[] bizEnums) {
        Logs.debug("receive upload event" + CounterManager.getInstance()
                .getCurrentCount());

        if (null == uploadThread) {
            uploadThread = new UploadHandleThread("uploadThread");
            uploadThread.start();
            uploadThread.initHandlers();
        }
        uploadThread.sendUploadCmd(mode, bizEnums);
        triggerUploadIntercept();
    }

    /**
     * Only non-blank messages are shown and marked via markShown; a blank message leaves the
     * result unmarked.
     */
    private void handleUploadResult(UploadResult result) {
        if (null == result) {
            return;
        }
        String msg = result.getMessage();
        if (StringUtils.isNotBlank(msg)) {
            ToastUtils.showShort(msg);
            result.markShown();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadSubscribe(DownloadSyncEvent event) {
        DownloadEnum[] downloadEnums = event.getDownloadEnums();
        if (null == downloadEnums) {
            return;
        }

        Logs.debug("receive download event");
        for (DownloadEnum downloadEnum : downloadEnums) {
            if (!downloadingNames.contains(downloadEnum.getDownloadName())) {
                downloadingNames.add(downloadEnum.getDownloadName());
                downloadExecutor.submit(new DownloadRunnable(handler, downloadEnum));
            } else {
                ToastUtils.show2(downloadEnum.getDownloadName() + "下载中...");
            }
        }
    }

    /**
     * Queues two jobs on the single-thread upload executor, so they run strictly in order: first
     * the InterceptorUploadRunnable, which reports through handler, then a record upload that is
     * skipped while InterceptorRecordUploader reports one in progress.
     */
    public void triggerUploadIntercept() {
        Logs.debug("uploadInterceptBack");
        uploadExecutor.submit(new InterceptorUploadRunnable(handler));
        uploadExecutor.submit(() -> {
            if (!InterceptorRecordUploader.getInstance().isUploading()) {
                InterceptorRecordUploader.getInstance().uploadInterceptorRecords();
            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if (null != intent) {
            Logger.info("intent=" + intent.getAction());

        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logs.debug("service create");
        // The six app actions GpBroadcastReceiver dispatches; manual_upload_action is absent and
        // arrives only through onStartCommand.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.braberio.comdelivery.auto_upload_action");
        intentFilter.addAction("com.braberio.comdelivery.auto_pulse_action");
        intentFilter.addAction("com.braberio.comdelivery.download.goods");
        intentFilter.addAction("com.braberio.comdelivery.expcom.login");
        intentFilter.addAction("com.braberio.comdelivery.refresh_token");
        intentFilter.addAction("com.braberio.comdelivery.download_exp_com_intercept");

        if (null == broadcastReceiver) {
            broadcastReceiver = new GpBroadcastReceiver();
        }

        // From API 33 the receiver is registered as not exported, so only the app itself or the
        // system can deliver these actions to it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(broadcastReceiver, intentFilter, FLAG_RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter);
        }
        // Connection changes reach no manifest receiver from Android 7 on, so the service listens
        // for them while it runs.
        IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        networkFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(netWorkReceiver, networkFilter);
        // Subscriber methods receive only events posted after this registration.
        EventBus.getDefault().register(this);
        if (null == uploadThread) {
            uploadThread = new UploadHandleThread("uploadThread");
            uploadThread.start();
            uploadThread.initHandlers();
        }
    }

    @Override
    public void onDestroy() {
        // Executors are shut down, not stopped: work already queued still runs after destruction,
        // but nothing new is accepted.
        foregroundStarted = false;
        saveExecutor.shutdown();
        downloadExecutor.shutdown();
        uploadExecutor.shutdown();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(netWorkReceiver);
        unregisterReceiver(broadcastReceiver);
        if (null != uploadThread) {
            uploadThread.quit();
            uploadThread.release();
            // Cleared so the null checks in onCreate and startUpload would build a fresh thread.
            uploadThread = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is replaced by the auto-upload action and sent through the receiver. The
        // receiver posts an UploadEvent, and uploadSubscribe turns that into startUpload if auto
        // upload is on.
        Intent actualIntent = intent;
        Logger.infoTagged("GpService", "onStartCommand,intent=" + intent + ";flags=" + flags);
        if (null == broadcastReceiver) {
            broadcastReceiver = new GpBroadcastReceiver();
        }
        if (null != intent) {
            String action = intent.getAction();
            Logger.infoTagged("GpApp", "intent=" + intent.getAction());
            // Upload actions skip the receiver. The manual action uploads whatever the auto-upload
            // setting says, yet it passes the same AutoUpload mode.
            if (StringUtils.isNotBlank(action) && action.equals("com.braberio.comdelivery.auto_upload_action")) {//自动上传
                if (AppSettings.getInstance().isAutoUpload()) {
                    startUpload(UploadMode.AutoUpload, BizEnum.values());
                }
            } else if (StringUtils.isNotBlank(action) && action.equals("com.braberio.comdelivery.manual_upload_action")) {//手动上传
                startUpload(UploadMode.AutoUpload, BizEnum.values());
            } else {//其他任务
                // Every other action, including an unknown one, goes through the receiver's
                // dispatch with this service as context.
                broadcastReceiver.onReceive(this, intent);
            }
            // Runs after the action is handled, once per non-null start command, rescheduling the
            // alarm tied to that action.
            AlarmScheduler.getInstance().scheduleByConfig(intent.getAction());
        } else {
            Logger.infoTagged("GpService", "onStartCommand,null != intent");
            actualIntent = new Intent("com.braberio.comdelivery.auto_upload_action");
            broadcastReceiver.onReceive(this, actualIntent);
            AlarmScheduler.getInstance().scheduleByConfig(actualIntent.getAction());
        }
        if (!foregroundStarted) {
            foregroundStarted = true;
            startForegroundNotification();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void savePicSubscribe(PhotoSaveEvent event) {
        // Photo saves run one at a time on saveExecutor in posting order, off the main thread
        // where the event arrives.
        saveExecutor.submit(
                new BitmapSaveThread(
                        event.getPicture(),
                        event.getSaveDir(),
                        event.getFileName(),
                        event.getPicType(),
                        event.getExtra()
                )
        );
    }

    /**
     * 拦截状态上传触发器
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadInterceptSubscribe(UploadInterceptBackEvent event) {
        // Lets any component request an interceptor upload without a business upload.
        triggerUploadIntercept();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadSubscribe(UploadEvent event) {
        startUpload(event.getMode(), event.getBizEnums());
    }

    public class LocalBinder extends Binder {
    }

}
