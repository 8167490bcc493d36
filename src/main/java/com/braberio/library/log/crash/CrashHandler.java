/*
 * Installs a process-wide uncaught-exception handler. On any crash it shows a toast, notifies an
 * optional listener and logs the throwable, then starts a crash screen with the restart activity
 * class and the stack trace as intent extras, and finally kills the process. init must be called
 * first, because the handler uses the stored Application as the context for the toast, the
 * launcher lookup and startActivity. The static intent helpers read the same extras back, and the
 * crash screen uses them to build its dialog text and find its restart target.
 */
package com.braberio.library.log.crash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.braberio.library.R;
import com.braberio.library.log.Logs;

import java.io.Serializable;

/**
 * Class Name: CrashHandler
 * 描述: 拦截全局异常
 **/

public class CrashHandler {

    /**
     * Both keys are shared by the writer in ExceptionHandler and the static readers below, so
     * changing either breaks the hand-off to the crash screen.
     */
    public static final String EXTRA_RESTART_ACTIVITY_CLASS = "com.braberio.log.crash.CrashWatchDog.EXTRA_RESTART_ACTIVITY_CLASS";
    public static final String EXTRA_STACK_TRACE_MESSAGE = "com.braberio.log.crash.CrashWatchDog.EXTRA_STACK_TRACE_MESSAGE";
    /**
     * Application context
     */
    private Application application;
    /**
     * 重启Activity
     */
    private Class<? extends Activity> restartActivityClass;
    /**
     * 崩溃Activity
     */
    private Class<? extends Activity> crashActivityClass;
    /**
     * 程序崩溃监听
     */
    private CrashListener listener;

    /**
     * 程序崩溃的时候的监听
     */
    public static interface CrashListener {
        void onCrash(Throwable throwable);
    }

    /**
     * 获取当前程序的Launch
     *
     * @param context
     * @return
     */
    private static Class<? extends Activity> getLaunchActivityClass(Context context) {
        // getLaunchIntentForPackage returns null when the package declares no launcher activity.
        // That case, and a class name that cannot be loaded, both make this method return null.
        Intent launchActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchActivity != null) {
            try {
                Class<? extends Activity> launchActivityClass = (Class<? extends Activity>) Class.forName(launchActivity.getComponent().getClassName());
                return launchActivityClass;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 从程序崩溃的Activity页面获取当前程序的重启Activity
     *
     * @param intent 程序崩溃的Activity页面的Intent
     */
    public static Class<? extends Activity> getRestartClassFromIntent(Intent intent) {
        // A Class object is Serializable, which is how the handler stores it. The instanceof check
        // turns a missing extra, or one of the wrong type, into null.
        Serializable serializable = intent.getSerializableExtra(CrashHandler.EXTRA_RESTART_ACTIVITY_CLASS);
        if (serializable != null && serializable instanceof Class<?>) {
            return (Class<? extends Activity>) serializable;
        }
        return null;
    }

    /**
     * 从Intent获取崩溃堆栈信息
     */
    public static String getStackTraceFromIntent(Intent intent) {
        return intent.getStringExtra(CrashHandler.EXTRA_STACK_TRACE_MESSAGE);
    }

    /**
     * 程序自杀
     */
    public static void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 程序崩溃的Activity页面
     */
    public Class<? extends Activity> getCrashActivityClass() {
        // Falls back to CrashErrorActivity while no crash activity class is set.
        return crashActivityClass == null ? CrashErrorActivity.class : crashActivityClass;
    }

    /**
     * 获取当前程序的重启Activity
     */
    public Class<? extends Activity> getRestartActivityClass() {
        // Falls back to the launcher activity, which can itself be null. The crash screen must
        // therefore cope with a missing restart class.
        return restartActivityClass != null ? restartActivityClass : getLaunchActivityClass(application);
    }

    /**
     * Install the default uncaught exception handler for {@code application}
     *
     * @param application
     */
    public void init(Application application, final CrashListener crashHandler) {
        this.application = application;
        this.listener = crashHandler;
        // Replaces the default handler for every thread. Any handler installed earlier is neither
        // kept nor called.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler());
    }

    /**
     * ExceptionHandler
     */
    private class ExceptionHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            try {
                // Toast needs a thread with a Looper, and the crashing thread may be the main
                // thread, whose loop can no longer run. A fresh thread therefore prepares its own
                // Looper to show the toast.
                new Thread() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        Toast.makeText(application, R.string.alert_crash_occurred, Toast.LENGTH_LONG).show();
                        Looper.loop();
                    }
                }.start();

                Thread.sleep(1000); // Let the Toast display before app will get shutdown

                if (listener != null) {
                    listener.onCrash(throwable);
                }
                Logs.debugThrowable("crash", throwable);
                Intent intent = new Intent(application, getCrashActivityClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // NEW_TASK is required because the Application context has no activity task of its
                // own, and CLEAR_TASK removes the crashed activities from that task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Data
                intent.putExtra(CrashHandler.EXTRA_RESTART_ACTIVITY_CLASS, getRestartActivityClass());
                intent.putExtra(CrashHandler.EXTRA_STACK_TRACE_MESSAGE, Log.getStackTraceString(throwable));

                application.startActivity(intent);
                // The kill runs on a separate thread after the crash screen has been requested.
                // killApp ends the process, so Looper.loop is never reached.
                new Thread() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        killApp();
                        Looper.loop();
                    }
                }.start();
            } catch (Exception e) {
                // Any exception while handling the crash, including an interrupted sleep, is only
                // printed, and the steps after it are skipped.
                e.printStackTrace();
            }
        }
    }
}
