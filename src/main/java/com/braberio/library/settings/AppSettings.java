/*
 * Keeps user and platform settings in the private shared preferences file "platform_preferences",
 * reading and writing them through a PrefsHelper. The single instance is built when the class is
 * first loaded, so BaseApplication.getInstance() must already be available by then. Each getter
 * reads one key with a fixed fallback value, and the setters write values back under their keys.
 */
package com.braberio.library.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.braberio.library.app.BaseApplication;
import com.braberio.library.qrscan.ScanBarcodeFormat;
import com.braberio.library.util.PrefsHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * 集中用户设置相关逻辑
 */
public class AppSettings {

    private static AppSettings instance = new AppSettings();
    private final PrefsHelper preferences;
    /**
     * Fallback for getBarcodeFormats when nothing is stored; it holds only the CODE128 format
     * name.
     */
    private Set<String> barcodeFormats = new HashSet<>();

    private AppSettings() {
        SharedPreferences sharedPref = BaseApplication.getInstance().getSharedPreferences(
                "platform_preferences", Context.MODE_PRIVATE);

        preferences = new PrefsHelper(sharedPref);

        // 默认扫描格式
        barcodeFormats.add(ScanBarcodeFormat.CODE128.getName());
    }

    public static AppSettings getInstance() {
        return instance;
    }

    public int getBarcodeDecodeMode() {
        // Returns 1 when no decode mode has been saved.
        return preferences.getInt("barcode_decode_mode_2", 1);
    }

    public Set<String> getBarcodeFormats() {
        return preferences.getStringSet("barcode_formats_4", barcodeFormats);
    }

    public int getCrashAutoClear() {
        // Returns 5 when no value has been saved.
        return preferences.getInt("crash_auto_clear", 5);
    }

    /**
     * 上一次闪退时间
     */
    public long getLastCrashTime() {
        // Returns 0 when no crash time has been recorded.
        return preferences.getLong("last_crash_time", 0L);
    }

    public boolean isSoftInputModeSwitch() {
        return preferences.getBoolean("soft_input_mode_switch", true);
    }

    public boolean isDebugEnabled() {
        // Debug stays on until setDebugEnabled(false) is stored.
        return preferences.getBoolean("debug_enable_1", true);
    }

    public boolean isUserGuide() {
        // False until setUserGuide(true) is stored; SplashActivity opens the guide only while this
        // is false and guide pages exist.
        return preferences.getBoolean("user_guide", false);
    }

    /**
     * 设置扫码模式
     */
    public void setBarcodeDecodeMode(int barcodeDecodeMode) {
        preferences.putInt2("barcode_decode_mode_2", barcodeDecodeMode);
    }

    public void setBarcodeFormats(Set<String> value) {
        preferences.putStringSet2("barcode_formats_4", value);
    }

    public void setUserGuide(boolean value) {
        preferences.putBoolean2("user_guide", value);
    }

    public void setCrash(boolean value) {
        preferences.putBoolean2("crash", value);
    }

    public void setDebugEnabled(boolean value) {
        preferences.putBoolean2("debug_enable_1", value);
    }

    /**
     * 上一次闪退时间
     */
    public void setLastCrashTime(long value) {
        preferences.putLong2("last_crash_time", value);
    }

    public void setSoftInputModeSwitch(boolean value) {
        preferences.putBoolean2("soft_input_mode_switch", value);
    }

}
