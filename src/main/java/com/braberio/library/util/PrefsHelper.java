package com.braberio.library.util;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import java.util.Set;

/**
 * 偏好设置工具类
 */
public final class PrefsHelper {

    /**
     * Wraps one SharedPreferences file; every put and clear2 opens its own editor, so several puts
     * are several separate writes.
     */
    private SharedPreferences prefs;

    public PrefsHelper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * 清空数据
     *
     * @return void
     */
    public void clear2() {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        this.prefs.edit().clear().apply();
    }

    /**
     * 获取偏好值
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return boolean 值或者默认值
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        // Reading a key stored under another type throws ClassCastException.
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * 获取偏好值
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return int 值或者默认值
     */
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * 获取偏好值
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return long 值或者默认值
     */
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /**
     * 获取偏好值
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return String 值或者默认值
     */
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * 获取偏好值
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return Set<String> 值或者默认值
     */
    public Set<String> getStringSet(String key, @Nullable Set<String> defaultValue) {
        // The returned set must not be modified.
        return prefs.getStringSet(key, defaultValue);
    }

    /**
     * 存入偏好值
     *
     * @param key   键
     * @param value 值
     * @return void
     */
    public void putBoolean2(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * 存入偏好值
     *
     * @param key   键
     * @param value 值
     * @return void
     */
    public void putInt2(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * 存入偏好值
     *
     * @param key   键
     * @param value 值
     * @return void
     */
    public void putLong2(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * 存入偏好值
     *
     * @param key   键
     * @param value 值
     * @return void
     */
    public void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * 存入偏好值
     *
     * @param key   键
     * @param value 值
     * @return void
     */
    public void putStringSet2(String key, @Nullable Set<String> value) {
        // Passing null removes the key.
        prefs.edit().putStringSet(key, value).apply();
    }
}
