package com.huawei.hifolder;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A class for tracking, canceling, and restarting in progress, completed, and failed requests.
 */
public class RequestTracker {
    private static final String TAG = "RequestTracker";

    /**
     * Weak keys let a request be collected once nothing else holds it, so tracking alone never
     * keeps it alive; pendingRequests holds strong references, so paused requests stay until
     * resumed or cleared.
     */
    private final Set<Request> requests = Collections.newSetFromMap(new WeakHashMap());

    private boolean paused;
    private final Set<Request> pendingRequests = new HashSet<Request>();

    /**
     * Removes the request from the internal request lists and clears it if it was tracked.
     *
     * @param request The request to remove.
     * @return {@code true} if the request was removed or if passed a {@code null} request.
     */
    public boolean removeRequest(Request request) {
        if (request == null) {
            return true;
        }

        boolean isOwnedByUs = requests.remove(request);
        // pendingRequests.remove runs first and always runs, so the request leaves both sets even
        // if the weak set has already dropped it.
        isOwnedByUs = pendingRequests.remove(request) || isOwnedByUs;
        if (isOwnedByUs) {
            request.clear();
        }
        return isOwnedByUs;
    }

    /**
     * Clears all tracked requests and removes them from the internal collections.
     *
     * @see #removeRequest(Request)
     */
    public void clearRequests() {
        // Iterates a snapshot because removeRequest removes from requests while the loop runs.
        for (Request request : CollectionUtil.snapshot(requests)) {
            removeRequest(request);
        }
        pendingRequests.clear();
    }

    /**
     * Clears all running and completed requests. The requests are added to a temporary list
     * and restarted when {@link #resumeRequests()} is called.
     */
    public void pauseRequests() {
        paused = true;
        for (Request request : CollectionUtil.snapshot(requests)) {
            // Completed requests are cleared too, not just running ones, and both are queued for
            // resumeRequests.
            if (request.isRunning() || request.isComplete()) {
                request.clear();
                pendingRequests.add(request);
            }
        }
    }

    /**
     * Pauses all running requests. The requests are added to a temporary list
     * and restarted when {@link #resumeRequests()} is called.
     */
    public void pauseRunningRequests() {
        paused = true;
        for (Request request : CollectionUtil.snapshot(requests)) {
            if (request.isRunning()) {
                // Unlike pauseRequests, running requests are paused rather than cleared, and
                // completed ones are left as they are.
                request.pause();
                pendingRequests.add(request);
            }
        }
    }

    /**
     * Clears all requests that are neither complete nor cleared and restarts them, or queues them
     * while paused.
     */
    public void restartRequests() {
        for (Request request : CollectionUtil.snapshot(requests)) {
            if (!request.isComplete() && !request.isCleared()) {
                request.clear();
                if (!paused) {
                    request.begin();
                } else {
                    // Ensure the request will be restarted in onResume.
                    pendingRequests.add(request);
                }
            }
        }
    }

    /**
     * Starts every request that is neither complete nor running and empties the pending list.
     */
    public void resumeRequests() {
        paused = false;
        for (Request request : CollectionUtil.snapshot(requests)) {
            // Begins requests from the weak set, not from pendingRequests; that set is only
            // emptied afterwards.
            if (!request.isComplete() && !request.isRunning()) {
                request.begin();
            }
        }
        pendingRequests.clear();
    }

    /** Starts tracking the given request. */
    public void runRequest(Request request) {
        requests.add(request);
        if (!paused) {
            request.begin();
        } else {
            // While paused, a new request is cleared and held in pendingRequests until
            // resumeRequests begins it.
            request.clear();
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "Paused, delaying request");
            }
            pendingRequests.add(request);
        }
    }

    @Override
    public String toString() {
        return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + paused + "}";
    }
}
