/*
 * Runs Callables in the background on one shared, cached pool of threads named MessageThread #1,
 * #2 and so on. Callers get no result back, and a null Callable is ignored.
 */
package com.huawei.hifolder;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class MessageExecutor {
    private static final ExecutorService EXECUTOR;
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "MessageThread #" + this.counter.getAndIncrement());
        }
    };

    static {
        // A cached pool reuses idle threads and creates new ones without a fixed upper bound.
        EXECUTOR = Executors.newCachedThreadPool(THREAD_FACTORY);
    }

    public static <T> void execute(Callable<T> callable) {
        if (callable != null) {
            try {
                // Each FutureTask holds any exception the Callable throws, and it is not kept, so
                // results and errors are dropped.
                EXECUTOR.execute(new FutureTask(callable));
            } catch (Exception e) {
                // Covers a failure to submit, such as the pool rejecting the task.
                Logger2.errorWithCode("MessageExecutor", 1001L, "onRequest exception.");
            }
        }
    }
}
