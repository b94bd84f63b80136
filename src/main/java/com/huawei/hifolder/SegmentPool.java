/*
 * Keeps a process-wide free list of Segment objects, guarded by the class lock, so buffers are
 * reused instead of allocated. poolSize adds 8192 for each pooled segment and is capped at
 * MAX_SIZE, so at most eight segments are held (65536 / 8192).
 */
package com.huawei.hifolder;

import javax.annotation.Nullable;

public final class SegmentPool {

    static final long MAX_SIZE = 64 * 1024;

    @Nullable
    public static Segment head;

    public static long poolSize;

    public static Segment obtain() {
        synchronized (SegmentPool.class) {
            if (head != null) {
                Segment result = head;
                head = result.next;
                // Cleared so the caller receives a detached segment.
                result.next = null;
                poolSize -= 8192L;
                return result;
            }
        }

        // Pool is empty.
        return new Segment();
    }

    public static void recycle(Segment segment) {
        // Callers must unlink the segment first, because next is overwritten when it joins the
        // list.
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException();
        }
        if (segment.shared) {
            return; // This segment cannot be recycled.
        }

        synchronized (SegmentPool.class) {
            // At 57344 a recycle reaches exactly 65536 and is accepted; at 65536 the segment is
            // dropped.
            if (poolSize + 8192L > MAX_SIZE) {
                return;
            }
            poolSize += 8192L;
            segment.next = head;
            // Reset pos and limit so a reused segment starts out empty.
            segment.limit = 0;
            segment.pos = 0;
            head = segment;
        }
    }
}
