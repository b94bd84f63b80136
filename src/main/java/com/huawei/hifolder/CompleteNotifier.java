/*
 * Turns a task's completion into a success callback. Only when task.g() is true and task.f() is
 * false, it schedules a run on the given executor that passes task.e() to the listener.
 */
package com.huawei.hifolder;

import com.huawei.hmf.tasks.Task;

import java.util.concurrent.Executor;

public final class CompleteNotifier<TResult> implements TaskCompleteListener<TResult> {

    private final Object lock = new Object();

    private SuccessCallback<TResult> listener;

    private Executor executor;

    CompleteNotifier(Executor executor, SuccessCallback<TResult> listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        if (task.g() && !task.f()) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    // Callback runs on executor threads are serialized on lock, and listener is
                    // read under it.
                    synchronized (lock) {
                        if (listener != null) {
                            listener.onSuccess(task.e());
                        }
                    }
                }
            });
        }
    }
}
