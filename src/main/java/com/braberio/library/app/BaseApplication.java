/*
 * Abstract Application base that stores itself in a static instance during onCreate and then calls
 * the subclass's initModules. The lifecycle is created lazily as a default AppBootstrap unless a
 * subclass set one first. onTerminate runs the subclass's onAppTerminate hook and then releases
 * that lifecycle. It also supplies a device id, falling back to a 15-character id kept in a file,
 * and can relaunch the app through its launcher intent. Subclasses must name the main activity and
 * may override guide pages, excluded ids, logo and channel.
 */
package com.braberio.library.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.braberio.library.R;
import com.braberio.library.boot.AppBootstrap;
import com.braberio.library.util.DeviceInfo;
import com.braberio.library.util.FileUtil;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;

import java.io.IOException;
import java.util.UUID;

public abstract class BaseApplication extends Application {
    public static final String CACHE_DIR = FileUtil.ROOT_DIR + "Fskj" + FileUtil.SEPARATOR;//目录
    public static final String DEVICE_ID_PATH = FileUtil.ROOT_DIR + "Android/.fskjDevid";
    /**
     * Only changed through setRunning; volatile so a value written on one thread is seen by reads
     * on others.
     */
    private volatile boolean running = false;
    private AppLifecycle lifecycle;
    private AppInitializer appInitializer;
    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    public static BaseApplication instance;

    /**
     * 获取当前应用实例
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseApplication> T getInstance() {
        // Unchecked cast: the type the caller asks for must match the real subclass, or a
        // ClassCastException appears where the result is assigned.
        return (T) instance;
    }

    /**
     * 重新启动当前应用
     */
    public static void restart() {
        Application app = getInstance();
        // Resolves the launcher intent of this same package, so the relaunch starts the app's
        // entry activity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ACTIVITY_CLEAR_TASK only exists from Honeycomb (API 11), so older devices get
        // CLEAR_TOP alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        // Marks the relaunch with this boolean extra so the started activity can tell it apart
        // from a normal launch.
        intent.putExtra("com.braberio.library.app.BaseApplication.AppExit", true);
        app.startActivity(intent);
    }

    protected final void setLifecycle(AppLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @NonNull
    public final AppLifecycle getLifecycle() {
        // The first call installs the default AppBootstrap unless setLifecycle ran earlier; a
        // later setLifecycle replaces it.
        if (lifecycle == null) {
            lifecycle = new AppBootstrap(this);
        }
        return lifecycle;
    }

    /**
     * 获取设备uuid
     */
    public String getDeviceUuid() {
        final Application app = BaseApplication.getInstance();
        String deviceId = DeviceInfo.getDeviceId(app);
        // A blank system device id switches to the file-based id from getOrCreateUuid.
        if (StringUtils.isBlank(deviceId)) {
            deviceId = getOrCreateUuid();
        }
        // Returns the id trimmed, or an empty string when the fallback is also blank.
        return StringUtils.isNotBlank(deviceId) ? deviceId.trim() : "";
    }

    /**
     * 获取默认的主Activity的类
     */
    public abstract Class<? extends android.app.Activity> getMainActivityClass();

    /**
     * 获取导航页图片资源ID，默认返回null（无导航页）
     */
    public @DrawableRes int[] getGuidePages() {
        // Null means the app shows no guide pages.
        return null;
    }

    /**
     * 启动页使用的初始化器
     */
    public synchronized AppInitializer getAppInitializer() {
        if (appInitializer == null) {
            appInitializer = new AppInitializer(this);
        }
        return appInitializer;
    }

    /**
     * 获取需要排除的ids，默认返回null
     */
    public int[] getExcludedIds() {
        return null;
    }

    /**
     * 获取logo图标资源ID
     */
    public @DrawableRes int getLogoResId() {
        return R.mipmap.ic_logo;
    }

    /**
     * 获取渠道代码
     */
    public String getChannelName() {
        return "";
    }

    public abstract void initModules();

    /**
     * Writes a new id only when the file is missing, then always reads the file back. An existing
     * file's content is returned unchecked, and a read failure yields an empty string.
     */
    public String getOrCreateUuid() {
        String devIdPath = DEVICE_ID_PATH;
        boolean hasExist = FileUtil.exists(devIdPath);
        if (!hasExist) {
            FileUtil.mkdirs(devIdPath);
            // A random UUID has 36 characters; removing its four dashes leaves 32 hex digits,
            // which are uppercased, and substring(0, 15) keeps the first 15.
            String newUUID = UUID.randomUUID().toString().replace("-", "")
                    .toUpperCase();
            Logger.info("newUUID=" + newUUID);
            try {
                FileUtil.writeString(devIdPath, newUUID.substring(0, 15), true);
            } catch (IOException e) {
                e.printStackTrace();
                Logger.info("newUUID;error" + e.getMessage());
            }
        }
        String uuid = "";
        try {
            uuid = FileUtil.readString(DEVICE_ID_PATH);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.info("newUUID;read error" + e.getMessage());
        }
        return uuid;
    }

    public void onBeforeStart() {
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    private void init() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before init and initModules so that code they run can already use
        // getInstance.
        instance = this;
        init();
        initModules();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        onAppTerminate();

        // The lifecycle is null if neither getLifecycle nor setLifecycle was ever called, and then
        // nothing is released.
        if (lifecycle != null) {
            lifecycle.release();
        }
    }

    public abstract void onAppTerminate();

    public void registerActivity(Activity activity) {
        final int ver = Build.VERSION.SDK_INT;
    }
}
