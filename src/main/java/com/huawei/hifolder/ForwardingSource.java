/*
 * Wraps another StreamSource and passes timeout and close through to it, leaving subclasses to add
 * their own behavior.
 */
package com.huawei.hifolder;

import java.io.IOException;

/**
 * 装饰器模式中的装饰者，将调用转发给被包装的 source
 */
public abstract class ForwardingSource implements StreamSource {
    /**
     * Never null, because the constructor throws IllegalArgumentException before assigning it.
     */
    public final StreamSource delegate;

    public ForwardingSource(StreamSource delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        }
        this.delegate = delegate;
    }

    public final StreamSource getDelegate() {
        return this.delegate;
    }

    @Override // com.huawei.hifolder.StreamSource
    public StreamTimeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public String toString() {
        // Example: a subclass named Foo wrapping a source whose toString is Bar prints Foo(Bar).
        return getClass().getSimpleName() + "(" + this.delegate.toString() + ")";
    }
}
