package com.braberio.library.service;

import android.app.Service;
import android.content.Intent;

import com.braberio.library.util.Logger;

/**
 * 后台服务基类
 * <p>
 * 子类实现 onBind，并在 onCreate/onStartCommand/onDestroy 中调用 super。
 * onStartCommand 返回 {@link #START_STICKY}：服务被系统回收后会重建，并以 null intent 再次调用
 * onStartCommand，子类据此恢复周期任务(例如 GpService 把 null intent 当作自动上传)。
 */
public abstract class FskjService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(getClass().getSimpleName() + " onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Logger.info(getClass().getSimpleName() + " onDestroy");
        super.onDestroy();
    }
}
