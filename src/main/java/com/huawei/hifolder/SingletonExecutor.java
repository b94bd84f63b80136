package com.huawei.hifolder;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One shared executor that runs tasks one after another on a single thread.
 */
enum SingletonExecutor implements Executor {
    INSTANCE;

    private final Executor executor = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
