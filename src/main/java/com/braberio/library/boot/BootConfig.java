/*
 * Singleton that keeps the crash flag in AppSettings: onCrash sets it and stores the crash time,
 * and load clears the flag once more than getCrashAutoClear() days have passed since that time.
 */
package com.braberio.library.boot;

import com.braberio.library.log.Logs;
import com.braberio.library.log.crash.CrashHandler;
import com.braberio.library.settings.AppSettings;

/**
 * 启动配置：启动时载入闪退设置，闪退时记录闪退时间
 */
public class BootConfig implements CrashHandler.CrashListener {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final BootConfig instance = new BootConfig();

    private BootConfig() {
    }

    public static BootConfig getInstance() {
        return instance;
    }

    /**
     * 载入配置，运行在后台线程上：闪退标记在最近一次闪退 getCrashAutoClear() 天后自动清除
     */
    public void load() {
        AppSettings settings = AppSettings.getInstance();
        long lastCrash = settings.getLastCrashTime();
        // A stored time of 0 means no crash recorded, so nothing is cleared; with an auto-clear of
        // 3 and a crash 4 days ago, 4 days of millis exceeds 3 × DAY_MILLIS and the flag is
        // cleared. The stored time itself is kept.
        if (lastCrash > 0 && System.currentTimeMillis() - lastCrash > settings.getCrashAutoClear() * DAY_MILLIS) {
            settings.setCrash(false);
        }
    }

    @Override
    public void onCrash(Throwable throwable) {
        AppSettings settings = AppSettings.getInstance();
        // Settings are written before logging, so the flag and time are kept even if logging
        // throws.
        settings.setCrash(true);
        settings.setLastCrashTime(System.currentTimeMillis());
        Logs.errorThrowable("crash", throwable);
    }
}
