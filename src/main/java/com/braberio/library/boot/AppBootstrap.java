/*
 * Default startup flow. init clears the cache directory, installs the crash handler with
 * BootConfig, starts the ANR monitor, and then reaches the prepare hook through initCore and
 * initBase. loadInBackground loads BootConfig, then the sounds, then the onLoadData hook. onReady
 * forwards to onLoaded. release stops the monitor, runs onReleaseHook and frees the SoundManager
 * pool. Subclasses customise each stage through the protected hooks.
 */
package com.braberio.library.boot;

import com.braberio.library.app.AppLifecycle;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.error.NetworkException;
import com.braberio.library.log.LogConfig;
import com.braberio.library.log.Logs;
import com.braberio.library.log.anr.ANRError;
import com.braberio.library.log.anr.AnrLogger;
import com.braberio.library.log.anr.AnrMonitor;
import com.braberio.library.log.crash.CrashHandler;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.util.DeviceInfo;
import com.braberio.library.util.FileUtil;

/**
 * 应用启动流程的默认实现：在主线程上初始化异常处理和ANR监测，在后台线程上加载数据与声音资源。
 */
public class AppBootstrap implements AppLifecycle {
    protected BaseApplication app;
    private AnrMonitor anrMonitor;//ANR监听器

    public AppBootstrap(BaseApplication app) {
        this.app = app;
    }

    private void initBase() {
        prepare();
    }

    /**
     * 主线程上的初始化步骤，在崩溃处理和ANR监测之后执行。子类可重写(须调用super)
     */
    public void prepare() {
    }

    /**
     * 初始化完成、进入主页面前调用，运行在主线程上。子类可重写(须调用super)
     */
    public void onLoaded() {
    }

    /** ANR监测启动 */
    private void startAnrMonitor() {
        anrMonitor = new AnrMonitor(4500);
        // Each reported ANR is sent to the error log and also written to the separate ANR log
        // file.
        anrMonitor.setListener(new AnrMonitor.AnrListener() {
            @Override
            public void onAnr(ANRError error) {
                Logs.errorThrowable("ANR", error);
                AnrLogger.writeAnrLog("ANR" + error.getMessage());
            }
        });

        // start monitor
        AnrLogger.deleteExpiredAnrLogs();
        anrMonitor.prepare();
        anrMonitor.start();
    }

    /** ANR监测结束 */
    private void stopAnrMonitor() {
        if (anrMonitor != null) {
            // Interrupts only a monitor that is still running; any exception is printed so release
            // still goes on to the hook and sound cleanup.
            if (!anrMonitor.isInterrupted()) {
                try {
                    anrMonitor.interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void release() {
        stopAnrMonitor();
        onReleaseHook();
        SoundManager.getInstance().release();
    }

    @Override
    public void loadInBackground() throws NetworkException {
        // BootConfig loads first. An exception thrown here skips sound loading and onLoadData, and
        // a NetworkException reaches the caller.
        BootConfig.getInstance().load();
        SoundManager.getInstance().loadSounds();
        onLoadData();
    }

    @Override
    public void init() {
        // Cache files from earlier runs are deleted before any service starts.
        FileUtil.deleteDir(BaseApplication.CACHE_DIR);
        // The crash handler is installed before the ANR monitor and the core initialisation.
        initCrashReporter();
        startAnrMonitor();
        initCore();
    }

    @Override
    public void onReady() {
        onLoaded();
    }

    /**
     * 初始化主要服务，运行在主线程Main线程上。
     */
    protected void initCore() {
        initBase();
    }

    /**
     * 初始化日志服务。如果需要修改默认配置，请重写此函数
     */
    protected void initLogger(String tag) {
        // The same tag is used as both the log tag and the log directory name.
        final LogConfig.LogConfigBuilder builder = new LogConfig.LogConfigBuilder();
        builder.setTag(tag);
        builder.setLogDir(tag);
        Logs.setConfig(builder.build());
        Logs.deleteExpiredLogs();
        DeviceInfo.isDebuggable(app);
    }

    /**
     * 后台数据和声音资源加载完成后调用，运行于后台线程上。子类可重写以载入其他数据。
     */
    protected void onLoadData() {
    }

    protected void onReleaseHook() {

    }

    /**
     * 初始化Crash报告功能。如果需要修改配置请重写此函数。
     */
    protected void initCrashReporter() {
        new CrashHandler().init(this.app, BootConfig.getInstance());
    }
}
