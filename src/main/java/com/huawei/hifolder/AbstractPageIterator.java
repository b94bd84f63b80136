/*
 * Implements a lazy Iterator where a subclass supplies each element through computeNext and ends
 * the sequence by calling endOfData. hasNext computes and caches one element ahead, and next hands
 * that element out and clears the cache.
 */
package com.huawei.hifolder;

import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.annotation.CheckForNull;

abstract class AbstractPageIterator<T> implements Iterator<T> {
    private State state = State.NOT_READY;

    @CheckForNull
    private T nextValue;

    private enum State {
        READY,
        NOT_READY,
        DONE,
        FAILED,
    }

    protected AbstractPageIterator() {
    }

    @CheckForNull
    protected abstract T computeNext();

    @CheckForNull
    protected final T endOfData() {
        state = State.DONE;
        return null;
    }

    @Override
    public final boolean hasNext() {
        Preconditions2.checkState(state != State.FAILED);
        switch (state) {
            case DONE:
                return false;
            case READY:
                return true;
            default:
                return tryToComputeNext();
        }
    }

    private boolean tryToComputeNext() {
        // Set to FAILED before computeNext runs, so if the subclass throws, the iterator stays
        // FAILED and the state check in hasNext guards against reusing it.
        state = State.FAILED;
        nextValue = computeNext();
        // Only endOfData, called inside computeNext, sets DONE; any other return is cached as the
        // ready element.
        if (state != State.DONE) {
            state = State.READY;
            return true;
        }
        return false;
    }

    @Override
    public final T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }

        // Resetting to NOT_READY makes the following hasNext compute a fresh element.
        state = State.NOT_READY;

        T result = NullChecks.requireNonNull(nextValue);

        nextValue = null;

        return result;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
