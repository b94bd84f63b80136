/*
 * Runs a Callable on ThreadPoolProvider's executor through one shared ThreadPool and returns the
 * resulting ApiTask.
 */
package com.huawei.hifolder;

import java.util.concurrent.Callable;

public class TaskExecutor
{
    private static ThreadPool executor = new ThreadPool();

    public static <TResult> ApiTask<TResult> submit(Callable<TResult> task) {
        return executor.call(ThreadPoolProvider.getExecutor(), task);
    }
}
