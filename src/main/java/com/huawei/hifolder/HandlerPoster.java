/*
 * Posts runnables to a wrapped Handler, but runs them at once on the calling thread when there is
 * no delay and the caller is already on that Handler's looper thread.
 */
package com.huawei.hifolder;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class HandlerPoster {
    private Handler handler;

    public HandlerPoster(Handler handler) {
        this.handler = handler;
    }

    private boolean isOnHandlerThread() {
        // Without a handler or a looper there is no thread to compare, so the caller is treated as
        // off-thread.
        if (this.handler == null) {
            return false;
        } else {
            Looper looper = this.handler.getLooper();
            if (looper == null) {
                return false;
            } else {
                Thread looperThread = looper.getThread();
                Thread currentThread = Thread.currentThread();
                return currentThread == looperThread;
            }
        }
    }

    public void post(Runnable runnable) {
        this.postDelayed(runnable, null, 0L);
    }

    public void postDelayed(Runnable runnable, String tag, long delay) {
        // A null handler or a null runnable makes the call do nothing.
        if (this.handler != null) {
            if (runnable != null) {
                // Negative delays are clamped, so a delay of -5 behaves like 0.
                if (delay < 0L) {
                    delay = 0L;
                }

                RunnableWrapper cancelableRunnable = new RunnableWrapper(runnable);
                if (delay != 0L || !this.isOnHandlerThread()) {
                    // The tag is passed as the message token. The due time is the current uptime
                    // plus the delay, so an uptime of 1000 ms and a delay of 200 give 1200.
                    this.handler.postAtTime(cancelableRunnable, tag, SystemClock.uptimeMillis() + delay);
                } else {
                    cancelableRunnable.run();
                }

            }
        }
    }
}
