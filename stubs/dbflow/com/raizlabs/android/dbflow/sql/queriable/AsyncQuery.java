// Stand-in for DBFlow 4.x AsyncQuery, served by no registry we reach.
package com.raizlabs.android.dbflow.sql.queriable;

import android.util.Log;

import com.raizlabs.android.dbflow.sql.language.BaseQueriable;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs a statement on one background thread shared by all async queries, in the order given;
 * execute() returns before the statement has run.
 */
public class AsyncQuery<T> {

    private static final Executor QUEUE = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "DBFlow AsyncQuery");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final BaseQueriable<T> queriable;

    public AsyncQuery(BaseQueriable<T> queriable) {
        this.queriable = queriable;
    }

    public void execute() {
        QUEUE.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    queriable.execute();
                } catch (RuntimeException e) {
                    Log.e("DBFlow", "async query failed", e);
                }
            }
        });
    }
}
