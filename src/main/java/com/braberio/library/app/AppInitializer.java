/*
 * Drives the lifecycle from the splash screen: onSplashStart, then initialize, then
 * onInitComplete, and onAppExit at the end. initialize runs on a background thread but hands
 * lifecycle.init to the main looper and waits on a latch, so init always finishes before
 * loadInBackground starts. The running flag is set only after onReady and cleared before release.
 */
package com.braberio.library.app;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * 启动页驱动应用生命周期：init 在主线程上先于后台加载执行，onReady 在初始化完成后、
 * 进入主页面前执行，退出时 release
 */
public class AppInitializer {
    private final BaseApplication app;

    AppInitializer(BaseApplication app) {
        this.app = app;
    }

    /** 启动页动画开始时调用，运行在主线程上 */
    public void onSplashStart() {
        app.onBeforeStart();
    }

    /** 初始化，运行在后台线程上：先在主线程上 init（含缓存清理），再后台加载 */
    public void initialize() throws Exception {
        final AppLifecycle lifecycle = app.getLifecycle();
        // Counted down in finally so a throwing init still releases the waiting thread; that
        // exception is thrown on the main thread, not out of initialize.
        final CountDownLatch initDone = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    lifecycle.init();
                } finally {
                    initDone.countDown();
                }
            }
        });
        // Must not run on the main thread: await would block the looper, and the posted runnable
        // could never run.
        initDone.await();
        lifecycle.loadInBackground();
    }

    /** 初始化完成（成功或失败）时调用，运行在主线程上 */
    public void onInitComplete() {
        app.getLifecycle().onReady();
        app.setRunning(true);
    }

    /** 应用退出时调用 */
    public void onAppExit() {
        app.setRunning(false);
        app.getLifecycle().release();
    }
}
