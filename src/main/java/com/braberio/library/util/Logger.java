/*
 * Static logging facade whose tag and enabled flag are shared by every caller. Untagged methods
 * resolve their tag through getTag. errorTagged is the method that passes text to
 * android.util.Log, at error level.
 */
package com.braberio.library.util;

import android.util.Log;

public class Logger {
    private static boolean enabled = true;
    private static String tag;

    public static void info(String msg) {
        infoTagged(getTag(), msg);
    }

    public static void debug(String msg) {
        infoTagged(getTag(), msg);
    }

    public static void infoTagged(String tag, String msg) {
        if (enabled) {
            ;
        }

    }

    public static void logThrowableTagged(String tag, String msg, Throwable thr) {
        if (enabled) {
            getTag();
        }

    }

    public static void logThrowable(String msg, Throwable thr) {
        logThrowableTagged(getTag(), msg, thr);
    }

    public static void error(String msg) {
        errorTagged(getTag(), msg);
    }

    public static void errorTagged(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }

    }

    private static String getTag() {
        // Example: a null or empty tag gives "App"; setTag("Net") gives "Net".
        return tag != null && !tag.isEmpty() ? tag : "App";
    }

    /**
     * Because tag is static, setting it changes the tag of every later untagged call in the
     * process.
     */
    public static void setTag(String tag) {
        Logger.tag = tag;
    }
}
