/*
 * Wraps a stream so that after mark(n) at most n bytes can be read or skipped until reset() clears
 * the limit. clampToLimit shrinks each request to the remaining limit and returns -1 once that
 * limit reaches zero, and decrementLimit then subtracts what the underlying stream actually
 * delivered.
 */
package com.huawei.hifolder;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link FilterInputStream} that, after {@link #mark(int)}, limits reads and skips to the
 * given read limit until {@link #reset()} is called. Without a mark the stream is unlimited.
 */
public class LimitedInputStream extends FilterInputStream {
    /**
     * Integer.MIN_VALUE marks the no-mark state; any other value is the number of bytes still
     * allowed.
     */
    private int limit = Integer.MIN_VALUE;

    public LimitedInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int available() throws IOException {
        if (limit == Integer.MIN_VALUE) {
            return super.available();
        } else {
            return Math.min(limit, super.available());
        }
    }

    @Override
    public synchronized void mark(int readLimit) {
        super.mark(readLimit);
        limit = readLimit;
    }

    @Override
    public int read() throws IOException {
        if (clampToLimit(/* readCount= */ 1) == -1) {
            return -1;
        }

        int result = super.read();
        decrementLimit(/* readCount= */ 1);
        return result;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        // With a limit of 4, a request for 10 bytes becomes 4; once those 4 are read the limit is
        // 0 and the next call returns -1 as end of stream.
        byteCount = (int) clampToLimit(byteCount);
        if (byteCount == -1) {
            return -1;
        }

        int result = super.read(buffer, byteOffset, byteCount);
        decrementLimit(result);
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        limit = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        byteCount = clampToLimit(byteCount);
        if (byteCount == -1) {
            // Skipping at the limit reports zero bytes skipped rather than -1.
            return 0;
        }

        long skipped = super.skip(byteCount);
        decrementLimit(skipped);
        return skipped;
    }

    private long clampToLimit(long byteCount) {
        if (limit == 0) {
            return -1;
        }

        if (limit != Integer.MIN_VALUE) {
            if (byteCount > limit) {
                byteCount = limit;
            }
        }
        return byteCount;
    }

    private void decrementLimit(long readCount) {
        if (limit != Integer.MIN_VALUE) {
            // An end-of-stream result of -1 leaves the limit unchanged.
            if (readCount != -1) {
                limit -= (int) readCount;
            }
        }
    }
}
