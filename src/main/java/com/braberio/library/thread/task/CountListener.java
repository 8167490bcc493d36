/*
 * Callback for CounterManager's count and running-state changes, delivered on the main thread.
 */
package com.braberio.library.thread.task;

public interface CountListener {
    void onProgress(int currentCount, int progressCount, int maxCount);

    void onStateChanged(boolean running);
}
