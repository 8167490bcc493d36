package com.braberio.library.thread.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Runs Tasks on a fixed thread pool. One dispatcher thread moves tasks from the pending queue into
 * the running queue, and only when a slot is free.
 */
public class TaskScheduler {
    private final ExecutorService executor;
    private final BlockingQueue<Task> pendingQueue;
    private final BlockingQueue<Task> runningQueue;
    private volatile boolean started;
    private final int poolSize;
    private final Thread dispatcher;

    public TaskScheduler() {
        this(1);
    }

    public TaskScheduler(int poolSize) {
        this.poolSize = poolSize;
        this.executor = Executors.newFixedThreadPool(poolSize);
        this.pendingQueue = new PriorityBlockingQueue<>();
        // Capacity equals poolSize, so the running queue holds at most one task per pool thread.
        // The dispatcher waits on isFull before it adds a task.
        this.runningQueue = new LinkedBlockingQueue<>(poolSize);
        this.dispatcher = new Dispatcher();
    }

    private void runTask(final Task task) {

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The slot is freed in finally, so a task that throws still frees it. The
                    // dispatcher's isFull polling then picks up the free slot.
                    synchronized (runningQueue) {
                        runningQueue.remove(task);
                    }
                }
            }
        });
    }

    public boolean submit(Task task) {

        // A task equal (by equals) to a running or pending one is rejected with false.
        // Both checks and the offer run under the runningQueue lock, so the dispatcher cannot move
        // the task from pending to running between them, and two submits of the same task cannot
        // both queue it.
        synchronized (runningQueue) {
            if (runningQueue.contains(task)) {
                // 不允许提交相同的任务
                return false;
            }
            return !pendingQueue.contains(task) && pendingQueue.offer(task);
        }
    }

    public boolean isFull() {
        return runningQueue.size() >= poolSize;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Calling Thread.start twice throws, so the dispatcher is started only once.
     */
    public void start() {
        if (!isStarted()) {
            dispatcher.start();
            started = true;
        }
    }

    /**
     * Stops the dispatcher, which then shuts the pool down: running tasks finish, pending ones are
     * not run.
     */
    public void shutdown() {
        dispatcher.interrupt();
    }

    private class Dispatcher extends Thread {
        @Override
        public void run() {
            while (!interrupted()) {
                while (isFull()) {
                    // 不断探测，当存在空闲时，就添加到运行中队列，并且执行
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        executor.shutdown();
                        return;
                    }
                }

                // Polling and adding under the runningQueue lock means submit never sees a task
                // that has left pending but has not yet reached running.
                synchronized (runningQueue) {
                    final Task task = pendingQueue.poll();
                    // Cancelled tasks are dropped here without being run.
                    if (null != task && !task.isCancelled()) {
                        runningQueue.add(task);
                        runTask(task);
                    }
                }
            }
            executor.shutdown();
        }
    }
}
