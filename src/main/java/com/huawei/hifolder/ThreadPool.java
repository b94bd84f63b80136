/*
 * One process-wide cached thread pool for background work: execute runs a task and returns
 * nothing, while submit returns a Future for the task's result.
 */
package com.huawei.hifolder;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The app's shared pool for background work.
 */
public final class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();

    /**
     * A cached pool starts a new thread whenever no idle one is free, and it reuses idle threads,
     * so tasks do not wait in a queue.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new NamedThreadFactory("ThreadPool"));

    private ThreadPool() {
    }

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }
}
