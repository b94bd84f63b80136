/*
 * Creates threads named with a fixed prefix and a counter, and logs any uncaught exception
 * together with the thread's name.
 */
package com.huawei.hifolder;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ThreadFactory with a name
 *
 */
public class NamedThreadFactory implements ThreadFactory {

    private final String namePrefix;

    private final AtomicInteger threadNumber = new AtomicInteger(1);

    public NamedThreadFactory(String namePrefixs) {
        this.namePrefix = namePrefixs;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // The counter starts at 1 and is atomic, so names run prefix-1, prefix-2 and so on without
        // repeats across threads.
        thread.setName(namePrefix + "-" + threadNumber.getAndIncrement());
        thread.setUncaughtExceptionHandler(
                (t, e) -> Logger2.error(
                        "NamedThreadFactory",
                        String.format(Locale.ROOT, "Thread {%s} meet error", thread.getName()),
                        e
                ));
        return thread;
    }
}
