/*
 * Schedules asynchronous calls under a global limit of 64 running calls and a per-host limit of 5,
 * and tracks synchronous calls already running. enqueue puts a call in the ready queue.
 * promoteAndExecute then moves every call that fits both limits into the running queue and submits
 * it to the executor after the lock is released. The finish methods remove a call and promote
 * again, running idleCallback once nothing is running. The queues and limits are guarded by this
 * object's monitor.
 */
package com.huawei.hifolder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

public class CallDispatcher extends BaseDispatcher {
    @Nullable
    public Runnable idleCallback;

    @Nullable
    public ExecutorService executorService;

    public int maxRequests = 64;
    public int maxRequestsPerHost = 5;

    public final Deque<Call.AsyncCall> readyAsyncCalls = new ArrayDeque<>();

    public final Deque<Call.AsyncCall> runningAsyncCalls = new ArrayDeque<>();

    public final Deque<Call> runningSyncCalls = new ArrayDeque<>();

    public void setMaxRequests(int maxRequests) {
        if (maxRequests < 1) {
            throw new IllegalArgumentException("max < 1: " + maxRequests);
        }
        synchronized (this) {
            this.maxRequests = maxRequests;
        }
        // Promoting after the change lets a raised limit start waiting calls at once.
        promoteAndExecute();
    }

    public synchronized ExecutorService getExecutorService() {
        if (executorService == null) {
            // The executor is created lazily. With no core threads and a SynchronousQueue, each
            // submission goes to an idle thread or a new one, so the number of running calls is
            // capped only by promoteAndExecute.
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<>(), HttpUtil.threadFactory("OkHttp Dispatcher", false));
        }
        return executorService;
    }

    public void enqueue(Call.AsyncCall call) {
        synchronized (this) {
            readyAsyncCalls.add(call);

            // Mutate the AsyncCall so that it shares the AtomicInteger of an existing call to
            // the same host.
            if (!call.get().forWebSocket) {
                Call.AsyncCall existingCall = findCallForHost(call.host());
                if (existingCall != null)
                    call.reuseCallsPerHostFrom(existingCall);
            }
        }
        promoteAndExecute();
    }

    @Nullable
    public Call.AsyncCall findCallForHost(String src) {
        for (Call.AsyncCall aSrc : runningAsyncCalls) {
            if (aSrc.host().equals(src)) {
                return aSrc;
            }
        }
        for (Call.AsyncCall aSrc : readyAsyncCalls) {
            if (aSrc.host().equals(src)) {
                return aSrc;
            }
        }
        return null;
    }

    private boolean promoteAndExecute() {
        assert (!Thread.holdsLock(this));

        List<Call.AsyncCall> executableCalls = new ArrayList<>();
        boolean isRunning;
        synchronized (this) {
            for (Iterator<Call.AsyncCall> i = readyAsyncCalls.iterator(); i.hasNext(); ) {
                Call.AsyncCall asyncCall = i.next();

                // Once the global limit is reached, no later ready call can start either, so the
                // scan stops.
                if (runningAsyncCalls.size() >= maxRequests) {
                    break;
                }
                // A full host only skips this call: with maxRequestsPerHost 5 and a count of 5 it
                // stays ready, while later calls to other hosts may still start.
                if (asyncCall.callsPerHost().get() >= maxRequestsPerHost) {
                    // Host max capacity.
                    continue;
                }
                i.remove();
                asyncCall.callsPerHost().incrementAndGet();
                executableCalls.add(asyncCall);
                runningAsyncCalls.add(asyncCall);
            }
            // This is read under the lock and counts synchronous calls too, so finished treats the
            // dispatcher as idle only when both running queues are empty.
            isRunning = runningCallsCount() > 0;
        }

        for (int i = 0, size = executableCalls.size(); i < size; i++) {
            Call.AsyncCall asyncCall = executableCalls.get(i);
            asyncCall.executeOn(getExecutorService());
        }
        return isRunning;
    }

    public synchronized void executed(Call call) {
        runningSyncCalls.add(call);
    }

    public void finishAsyncCall(Call.AsyncCall call) {
        // The host slot is released before finished promotes, so a ready call to the same host can
        // take it in that same pass.
        call.callsPerHost().decrementAndGet();
        finished(this.runningAsyncCalls, call);
    }

    public void finishSyncCall(Call call) {
        finished(runningSyncCalls, call);
    }

    public synchronized int runningCallsCount() {
        return runningAsyncCalls.size() + runningSyncCalls.size();
    }

    public void onConnectStart(String domain, int port, String proto) {
    }

    public void onConnectEnd(String domain, int port, String proto) {
    }

    private <T> void finished(Deque<T> calls, T call) {
        Runnable idleCallback;
        synchronized (this) {
            // Finishing a call that is not in the queue, for example finishing it twice, throws
            // AssertionError.
            if (!calls.remove(call)) {
                throw new AssertionError("Call wasn't in-flight!");
            }
            idleCallback = this.idleCallback;
        }
        if (!promoteAndExecute() && idleCallback != null) {
            idleCallback.run();
        }
    }
}
