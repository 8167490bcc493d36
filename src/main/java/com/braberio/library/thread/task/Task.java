/*
 * Base type for work run on a worker thread, keyed by a TaskTag.
 */
package com.braberio.library.thread.task;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Task implements Comparable<Task> {

    private final AtomicBoolean cancelled = new AtomicBoolean();


    @WorkerThread
    public abstract void execute();

    public boolean isCancelled() {
        return cancelled.get();
    }

    public abstract TaskTag getKey();


    /**
     * Every task compares equal, so a priority queue gives no ordering between tasks.
     */
    @Override
    public int compareTo(@NonNull Task o) {
        return 0;
    }

}
