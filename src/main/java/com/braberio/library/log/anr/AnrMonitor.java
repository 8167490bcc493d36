/*
 * Watchdog thread: each cycle it saves the counter, posts a runnable that increments it on the
 * main looper, sleeps for the timeout, and reports an ANRError to the listener if the counter has
 * not moved. After a report it keeps sleeping until the counter changes, so one stall gives one
 * report. Call prepare before start; an interrupt ends the loop.
 */
package com.braberio.library.log.anr;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

/**
 * 应用未响应监测线程：每个周期向主线程投递一次计数，周期结束时计数未被主线程处理即报告ANR
 */
public class AnrMonitor extends Thread {

    public interface AnrListener {
        void onAnr(ANRError error);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int timeoutMillis;
    private AnrListener listener;
    /**
     * Volatile because the main thread writes it and this thread reads it.
     */
    private volatile int tick = 0;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps the counter to 0 at Integer.MAX_VALUE instead of overflowing to a
            // negative number.
            tick = (tick + 1) % Integer.MAX_VALUE;
        }
    };

    public AnrMonitor(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public void setListener(AnrListener listener) {
        this.listener = listener;
    }

    /** 启动前调用：命名并设为守护线程，不阻止进程退出 */
    public void prepare() {
        setName("|ANR-Monitor|");
        setDaemon(true);
    }

    @Override
    public void run() {
        int lastTick;
        while (!isInterrupted()) {
            lastTick = tick;
            mainHandler.post(ticker);
            try {
                Thread.sleep(timeoutMillis);
            } catch (InterruptedException e) {
                // Thread.sleep clears the interrupt flag when it throws, so the loop condition
                // alone would not see the interrupt; returning ends the thread.
                return;
            }
            // 调试器挂起主线程时不算未响应
            if (tick == lastTick && !Debug.isDebuggerConnected() && listener != null) {
                listener.onAnr(ANRError.onMainThread(timeoutMillis));
                // 等主线程恢复后再继续监测，同一次卡顿只报告一次
                while (tick == lastTick && !isInterrupted()) {
                    try {
                        Thread.sleep(timeoutMillis);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }
}
