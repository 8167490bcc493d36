/*
 * Static helpers that report facts about the device and the running app, read from the Context,
 * from Build fields or from system services. Each method works on its own, except that the two
 * memory readers share one private ActivityManager query. The IMEI lookup tries DeviceInfo2 first
 * on API 23 and later, then falls back to TelephonyManager. Most lookups that can fail return
 * null, false, an empty string or a formatted zero size instead of throwing.
 */
package com.braberio.library.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import java.util.List;

/**
 * 设备与应用信息
 */
public final class DeviceInfo {

    /**
     * Private so the class is used only through its static methods.
     */
    private DeviceInfo() {
    }

    /**
     * 设备 IMEI。没有 READ_PHONE_STATE 权限、系统不允许读取或读不到时返回 null。
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        String deviceId = null;
        try {
            // DeviceInfo2 is consulted only from API 23; on older systems deviceId is still null
            // here, so the TelephonyManager path below is the only source.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                deviceId = DeviceInfo2.getImei(context);
            }
            // The fallback runs only when the first lookup gave null or blank text, and only after
            // the READ_PHONE_STATE check, so getDeviceId is never called without the permission.
            if (StringUtils.isBlank(deviceId)
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    deviceId = tm.getDeviceId();
                }
            }
        } catch (Exception e) {
            // Android 10 起普通应用读取 IMEI 会抛 SecurityException
            e.printStackTrace();
            // Discards any value read before the failure, so a caught exception makes the method
            // return null.
            deviceId = null;
        }
        // Whitespace-only IDs count as missing; a value such as "  abc  " comes back as "abc".
        return StringUtils.isBlank(deviceId) ? null : deviceId.trim();
    }

    /**
     * 本应用包名
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 本应用版本名(versionName)，读取失败时返回 ""
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 request only the basic PackageInfo, which already holds versionName.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 应用是否以可调试方式构建(android:debuggable)
     */
    public static boolean isDebuggable(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // A bit test of the manifest flag; a null ApplicationInfo counts as not debuggable.
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 指定类名的服务是否正在运行
     *
     * @param className 服务的完整类名
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for as many entries as the system will give; on Android 8.0 and
        // later the platform limits this list to the caller's own services.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Matches the full class name exactly, so a simple name like "SyncService" never
            // matches.
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 手机型号
     */
    public static String getModel() {
        return DeviceInfo2.getModel();
    }

    /**
     * 手机品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 系统版本，例如 "9"
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 首选 CPU 指令集，例如 "arm64-v8a"
     */
    @SuppressWarnings("deprecation")
    public static String getCpuAbi() {
        // SUPPORTED_ABIS exists from API 21 and is ordered by preference; older systems, or an
        // empty array, fall back to the deprecated CPU_ABI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0) {
            return Build.SUPPORTED_ABIS[0];
        }
        return Build.CPU_ABI;
    }

    /**
     * 屏幕宽高(px)
     */
    public static Point getScreenSize(Context context) {
        return ScreenUtils.getScreenSize(context);
    }

    /**
     * 运行内存总量，格式化为可读文本，例如 "2.00 GB"
     */
    public static String getTotalMemory(Context context) {
        ActivityManager.MemoryInfo info = getMemoryInfo(context);
        // Without an ActivityManager the size is 0, so the caller gets a formatted zero instead of
        // null.
        return Formatter.formatFileSize(context, info == null ? 0 : info.totalMem);
    }

    /**
     * 当前可用运行内存，格式化为可读文本，例如 "812 MB"
     */
    public static String getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo info = getMemoryInfo(context);
        return Formatter.formatFileSize(context, info == null ? 0 : info.availMem);
    }

    /**
     * Returns null only when the ActivityManager service is missing; otherwise it returns a new
     * MemoryInfo that the system fills in.
     */
    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }
}
