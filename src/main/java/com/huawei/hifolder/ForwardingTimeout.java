/*
 * Wraps another IoTimeout and passes every overridden timeout and deadline call straight to it.
 * Each call returns whatever the delegate returns, so a chained call continues on the delegate,
 * not on this wrapper. setDelegate can swap the target, and both it and the constructor reject
 * null.
 */
package com.huawei.hifolder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ForwardingTimeout extends IoTimeout {
    public IoTimeout delegate;

    public ForwardingTimeout(IoTimeout delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = delegate;
    }

    @Override
    public IoTimeout clearDeadline() {
        return this.delegate.clearDeadline();
    }

    @Override
    public IoTimeout clearTimeout() {
        return this.delegate.clearTimeout();
    }

    @Override
    public long deadlineNanos() {
        return this.delegate.deadlineNanos();
    }

    @Override
    public boolean hasDeadline() {
        return this.delegate.hasDeadline();
    }

    @Override
    public IoTimeout setDeadlineNanos(long deadlineNanos) {
        return this.delegate.setDeadlineNanos(deadlineNanos);
    }

    @Override
    public long timeoutNanos() {
        return this.delegate.timeoutNanos();
    }

    @Override
    public void throwIfReached() throws IOException {
        this.delegate.throwIfReached();
    }

    @Override
    public IoTimeout timeout(long timeout, TimeUnit unit) {
        return this.delegate.timeout(timeout, unit);
    }

    /**
     * Unlike the forwarded methods, this returns the wrapper itself, so chaining stays on the
     * wrapper.
     */
    public final ForwardingTimeout setDelegate(IoTimeout delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = delegate;
        return this;
    }

    public final IoTimeout getDelegate() {
        return this.delegate;
    }
}
