/*
 * Runs exposure uploads on a pool that all subclasses share. Each subclass decides through
 * canExpose whether exposure may happen and supplies the details. run passes the details to
 * ExposureManager only when the list is non-empty. getExecutor creates the pool lazily under a
 * static lock, with four core threads allowed to time out when idle.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.exposure.bean.ExposureDetail;

import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ExposureTask extends TimerTask {
    /**
     * Guards the lazy creation of executor so concurrent first calls build only one pool.
     */
    private static final Object lock = new Object();

    private static ScheduledExecutorService executor;

    /**
     * Only scheduleDelayed assigns this; scheduleNow leaves it as it was.
     */
    public ScheduledFuture future;

    protected static ScheduledExecutorService getExecutor() {
        synchronized (lock) {
            if (executor == null) {
                ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(4, new ExposureThreadFactory());
                // Idle core threads may end, so the pool can drop to no threads between uploads.
                executor.allowCoreThreadTimeOut(true);
                ExposureTask.executor = executor;
            }
            return executor;
        }
    }

    private static class ExposureThreadFactory implements ThreadFactory{
        private final AtomicInteger counter = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            // Threads are named with a counter starting at 0: "Exposure thread #0", "#1", and so
            // on.
            return new Thread(runnable, "Exposure thread #" + counter.getAndIncrement());
        }
    }

    protected abstract List<ExposureDetail> getExposureDetails();

    protected abstract boolean canExpose();

    public void scheduleDelayed() {
        // Runs once, one second from now, on the shared pool.
        future = getExecutor().schedule(this, 1000, TimeUnit.MILLISECONDS);
    }

    public void scheduleNow() {
        getExecutor().schedule(this, 0, TimeUnit.MILLISECONDS);
    }

    @Override
    public void run() {
        // Both checks run on the pool thread at execution time, not when the task is scheduled.
        if (!canExpose()) {
            return;
        }
        List<ExposureDetail> dtoList = getExposureDetails();
        if (ListUtils.isListEmpty(dtoList)) {
            return;
        }
        ExposureManager.getInstance().uploadExposure(dtoList);
    }
}
