/*
 * Error whose stack trace is replaced by the main thread's, so a report shows where the main
 * thread was stuck rather than the monitor thread that created it.
 */
package com.braberio.library.log.anr;

import android.os.Looper;

/**
 * 应用未响应错误：携带主线程在卡住时的调用栈
 */
public class ANRError extends Error {

    private ANRError(String message, StackTraceElement[] mainStack) {
        super(message);
        setStackTrace(mainStack);
    }

    /** 以主线程当前的调用栈创建错误 */
    static ANRError onMainThread(long timeoutMillis) {
        final Thread main = Looper.getMainLooper().getThread();
        return new ANRError("main thread blocked over " + timeoutMillis + "ms, state=" + main.getState(),
                main.getStackTrace());
    }
}
