/*
 * Coordinates a primary request with a thumb request under a shared lock. It acts as the
 * coordinator both children report to and as a single Request2 for its own parent. setRequests
 * must supply both children before begin, clear, pause or isAnyResourceSet, since those
 * dereference them. Beginning starts the thumb and then the primary. Primary success is passed to
 * the parent and then clears the thumb, while thumb outcomes are only recorded. The f, c and d
 * checks combine the parent's answer with rules about which child is asking.
 */
package com.huawei.hifolder;

public class RequestCoordinatorPair implements RequestCoordinator, Request2 {

    /**
     * Volatile because setRequests writes these fields without taking the lock.
     */
    private volatile Request2 primary;

    private volatile Request2 thumb;

    /**
     * Supplied by the caller, so one lock object can guard this pair together with any other
     * coordinator given the same object.
     */
    private final Object lock;

    private final RequestCoordinator parent;

    /**
     * Only primaryState decides isRunning, isComplete and isCleared.
     */
    private RequestState primaryState;

    private RequestState thumbState;

    private boolean begun;

    public RequestCoordinatorPair(Object lock, RequestCoordinator parent) {
        this.primaryState = RequestState.CLEARED;
        this.thumbState = RequestState.CLEARED;
        this.lock = lock;
        this.parent = parent;
    }

    /**
     * With no parent, each of these three checks passes.
     */
    private boolean parentCanSetRequest() {
        return this.parent == null || this.parent.f(this);
    }

    private boolean parentCanNotifyStatus() {
        return this.parent == null || this.parent.c(this);
    }

    private boolean parentCanNotifyRequest() {
        return this.parent == null || this.parent.d(this);
    }

    /**
     * Walks up through the parents to the topmost coordinator; a pair with no parent is its own
     * root.
     */
    public RequestCoordinator getRoot() {
        synchronized (this.lock) {
            return this.parent != null ? this.parent.getRoot() : this;
        }
    }

    public void setRequests(Request2 primary, Request2 thumb) {
        this.primary = primary;
        this.thumb = thumb;
    }

    /**
     * Equal only to another pair whose primary and thumb are each equivalent, with null matching
     * only null.
     */
    public boolean isEquivalentTo(Request2 o) {
        if (!(o instanceof RequestCoordinatorPair)) {
            return false;
        } else {
            RequestCoordinatorPair that = (RequestCoordinatorPair) o;
            return (this.primary == null ? that.primary == null : this.primary.isEquivalentTo(that.primary)) && (this.thumb == null ? that.thumb == null : this.thumb.isEquivalentTo(that.thumb));
        }
    }

    /**
     * Any request other than the primary counts as the thumb; only a primary failure is passed on
     * to the parent.
     */
    public void onRequestFailed(Request2 request) {
        synchronized (this.lock) {
            if (!request.equals(this.primary)) {
                this.thumbState = RequestState.FAILED;
                return;
            }

            this.primaryState = RequestState.FAILED;
            if (this.parent != null) {
                this.parent.onRequestFailed(this);
            }

        }
    }

    public void onRequestSuccess(Request2 request) {
        synchronized (this.lock) {
            // Thumb success is only recorded.
            if (request.equals(this.thumb)) {
                this.thumbState = RequestState.SUCCESS;
                return;
            }

            this.primaryState = RequestState.SUCCESS;
            if (this.parent != null) {
                this.parent.onRequestSuccess(this);
            }

            // The parent hears of the primary's success before the thumb is cleared.
            if (!this.thumbState.a()) {
                this.thumb.clear();
            }

        }
    }

    /**
     * True only for the primary, when it is not paused and the parent agrees; the thumb always
     * gets false.
     */
    public boolean f(Request2 request) {
        boolean result;
        synchronized (this.lock) {
            result = this.parentCanSetRequest() && request.equals(this.primary) && this.primaryState != RequestState.PAUSED;
        }

        return result;
    }

    /**
     * True only for the primary, and only while neither child has a resource set.
     */
    public boolean c(Request2 request) {
        boolean result;
        synchronized (this.lock) {
            result = this.parentCanNotifyStatus() && request.equals(this.primary) && !this.isAnyResourceSet();
        }

        return result;
    }

    /**
     * The primary always passes on this side. The thumb passes only until the primary succeeds:
     * once primaryState is SUCCESS, a thumb asking gets false.
     */
    public boolean d(Request2 request) {
        boolean result;
        synchronized (this.lock) {
            result = this.parentCanNotifyRequest() && (request.equals(this.primary) || this.primaryState != RequestState.SUCCESS);
        }

        return result;
    }

    public boolean isAnyResourceSet() {
        synchronized (this.lock) {
            return this.thumb.isAnyResourceSet() || this.primary.isAnyResourceSet();
        }
    }

    /**
     * The thumb starts first, unless the primary has already succeeded or the thumb is already
     * running. The primary then starts unless it is already running.
     */
    public void begin() {
        synchronized (this.lock) {
            this.begun = true;

            try {
                if (this.primaryState != RequestState.SUCCESS && this.thumbState != RequestState.RUNNING) {
                    this.thumbState = RequestState.RUNNING;
                    this.thumb.begin();
                }

                if (this.begun && this.primaryState != RequestState.RUNNING) {
                    this.primaryState = RequestState.RUNNING;
                    this.primary.begin();
                }
            } finally {
                this.begun = false;
            }
        }
    }

    /**
     * Both states go to CLEARED before the children themselves are cleared.
     */
    public void clear() {
        synchronized (this.lock) {
            this.begun = false;
            this.primaryState = RequestState.CLEARED;
            this.thumbState = RequestState.CLEARED;
            this.thumb.clear();
            this.primary.clear();
        }
    }

    /**
     * Marks PAUSED and pauses each child whose state's a() is false; a paused primary then fails
     * the f check.
     */
    public void pause() {
        synchronized (this.lock) {
            if (!this.thumbState.a()) {
                this.thumbState = RequestState.PAUSED;
                this.thumb.pause();
            }

            if (!this.primaryState.a()) {
                this.primaryState = RequestState.PAUSED;
                this.primary.pause();
            }
        }
    }

    public boolean isRunning() {
        synchronized (this.lock) {
            return this.primaryState == RequestState.RUNNING;
        }
    }

    public boolean isComplete() {
        synchronized (this.lock) {
            return this.primaryState == RequestState.SUCCESS;
        }
    }

    public boolean isCleared() {
        synchronized (this.lock) {
            return this.primaryState == RequestState.CLEARED;
        }
    }
}
