/*
 * Keeps one process-wide current count, max count and running flag, and reports changes to
 * registered listeners. Mutators update the counts under the instance lock, then post a
 * notification through a handler bound to the main looper, so listeners run on the main thread.
 * The posted runnable reads the volatile fields when it runs, not when it is posted, so several
 * quick changes can each report the latest values.
 */
package com.braberio.library.thread.task;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

public class CounterManager {

    private volatile boolean running;

    private volatile int maxCount;
    private volatile int currentCount;
    private volatile int progressCount;

    private List<CountListener> listeners = new LinkedList<>();

    private Handler handler;

    /**
     * Routes notification runnables to the main thread; handler is set in the constructor, before
     * any call can reach here.
     */
    private final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static CounterManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Adds num to both counts, so the gap between them stays the same: current 2, max 5 and
     * increase(3) give 5 and 8. A zero or negative num changes nothing and notifies no one.
     */
    public void increase(int num) {
        synchronized (this) {
            if (num > 0) {
                currentCount += num;
                maxCount += num;

                notifyProgress();
            }
        }
    }

    public void addListener(CountListener listener) {
        listeners.add(listener);
    }

    public synchronized void resume() {
        running = false;
        notifyState();
    }

    public synchronized void pause() {
        running = true;
        notifyState();
    }

    public void removeListener(CountListener listener) {
        listeners.remove(listener);
    }

    public synchronized int getMaxCount() {
        return maxCount;
    }

    public synchronized int getCurrentCount() {
        return currentCount;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    /**
     * Skips posting when no listener is registered; a listener added after the post but before it
     * runs still gets the call, because the list is read when the runnable runs.
     */
    public void notifyProgress() {
        if (listeners.size() == 0) {
            return;
        }

        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (CountListener listener : listeners) {
                    listener.onProgress(currentCount, progressCount, maxCount);
                }
            }
        });
    }

    public void notifyState() {
        if (listeners.size() == 0) {
            return;
        }

        mainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (CountListener listener : listeners) {
                    listener.onStateChanged(running);
                }
            }
        });

    }

    private CounterManager() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Clamps at zero: max 3 and decreaseMaxCount(5) give 0, not -2.
     */
    public void decreaseMaxCount(int num) {
        synchronized (this) {
            if (num > 0) {
                maxCount -= num;
                if (maxCount < 0) {
                    maxCount = 0;
                }

                notifyProgress();
            }
        }
    }

    public void decreaseCurrentCount(int num) {
        synchronized (this) {
            if (num > 0) {
                currentCount -= num;
                if (currentCount < 0) {
                    currentCount = 0;
                }

                notifyProgress();
            }
        }
    }


    /**
     * Zero or negative inputs store 0; the notification is posted after the lock is released.
     */
    public void setCounts(int currentCount, int maxCount) {
        synchronized (this) {
            if (currentCount > 0) {
                this.currentCount = currentCount;
            } else {
                this.currentCount = 0;
            }

            if (maxCount > 0) {
                this.maxCount = maxCount;
            } else {
                this.maxCount = 0;
            }
        }

        notifyProgress();
    }

    public synchronized void setRunning(boolean running) {
        this.running = running;
    }

    private static class InstanceHolder {
        private static CounterManager instance = new CounterManager();
    }
}
