/*
 * Runs a callable on the given executor and exposes its outcome as a Task, which completes with
 * the callable's result or with any exception it throws.
 */
package com.huawei.hifolder;

import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class AsyncTaskRunner {
    public <TResult> Task<TResult> runAsync(Executor executor, final Callable<TResult> callable) {
        final ResultTaskSource source = new ResultTaskSource<>();
        try {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        source.setResult(callable.call());
                    } catch (Exception e) {
                        source.setException(e);
                    }
                }
            });
        } catch (Exception e) {
            // If execute itself throws, for example on rejection, the task fails instead of the
            // exception reaching the caller.
            source.setException(e);
        }
        return source.getTask();
    }
}
