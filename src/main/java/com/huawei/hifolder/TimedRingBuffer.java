/*
 * Keeps timestamped values in a growable circular array with the oldest entry at head, and every
 * public method is synchronized. put keeps timestamps strictly increasing by first clearing all
 * entries when the new timestamp is not later than the newest. poll takes the oldest value, and
 * pollBefore takes the latest value not after a given time.
 */
package com.huawei.hifolder;

import java.util.Arrays;

public final class TimedRingBuffer<V> {
    private int count;
    private int head;
    private long[] timestamps;
    private V[] values;

    public TimedRingBuffer() {
        this(10);
    }

    public TimedRingBuffer(int initialSize) {
        this.timestamps = new long[initialSize];
        this.values = (V[]) newValueArray(initialSize);
    }

    private void insert(long timestampUs, V value) {
        V[] vArr = this.values;
        // This is the slot after the newest entry, wrapping around; grow must run first so that
        // this slot is free.
        int idx = (this.head + this.count) % vArr.length;
        this.timestamps[idx] = timestampUs;
        vArr[idx] = value;
        this.count++;
    }

    private void clearIfStale(long timestampUs) {
        if (this.count > 0) {
            // Compares against the newest entry: if the newest is 30, putting 30 or 25 empties the
            // buffer first.
            if (timestampUs <= this.timestamps[((this.head + this.count) - 1) % this.values.length]) {
                clear();
            }
        }
    }

    /**
     * Doubles capacity only when the buffer is full and unrolls the ring so head becomes 0. With
     * capacity 4 and head 2, slots 2 and 3 move to 0 and 1, and slots 0 and 1 move to 2 and 3.
     */
    private void grow() {
        int capacity = this.values.length;
        int spaceLeft = capacity - this.count;
        if (spaceLeft <= 0) {
            int newCapacity = capacity << 1;
            long[] newTimestamps = new long[newCapacity];
            V[] newValues = newValueArray(newCapacity);
            int tail = capacity - this.head;
            System.arraycopy(this.timestamps, this.head, newTimestamps, 0, tail);
            System.arraycopy(this.values, this.head, newValues, 0, tail);
            if (this.head > 0) {
                System.arraycopy(this.timestamps, 0, newTimestamps, tail, this.head);
                System.arraycopy(this.values, 0, newValues, tail, this.head);
            }
            this.timestamps = newTimestamps;
            this.values = newValues;
            this.head = 0;
        }
    }

    private static <V> V[] newValueArray(int length) {
        return (V[]) new Object[length];
    }

    /**
     * With dropOld true, removes entries from head while their timestamps are at or before
     * maxTimestampUs and returns the last one removed. For timestamps 10, 20 and 30 with a max of
     * 25, it returns 20's value and keeps 30. With a max of 5 it returns null.
     */
    private V pollUntil(long maxTimestampUs, boolean dropOld) {
        V result = null;
        long minTimeDifferenceUs = Long.MAX_VALUE;
        while (this.count > 0) {
            long timeDifferenceUs = maxTimestampUs - this.timestamps[this.head];
            if (timeDifferenceUs < 0 && (dropOld || (-timeDifferenceUs) >= minTimeDifferenceUs)) {
                break;
            }
            result = removeHead();
            minTimeDifferenceUs = timeDifferenceUs;
        }
        return result;
    }

    private V removeHead() {
        Preconditions3.checkState(this.count > 0);
        V result = this.values[this.head];
        // Clears the slot so the buffer keeps no reference to the removed value.
        this.values[this.head] = null;
        this.head = (this.head + 1) % this.values.length;
        this.count--;
        return result;
    }

    public synchronized void put(long timestampUs, V value) {
        clearIfStale(timestampUs);
        grow();
        insert(timestampUs, value);
    }

    public synchronized void clear() {
        this.head = 0;
        this.count = 0;
        Arrays.fill(this.values, null);
    }

    public synchronized V poll() {
        if (this.count == 0) {
            return null;
        }
        return removeHead();
    }

    public synchronized V pollBefore(long timestampUs) {
        return pollUntil(timestampUs, true);
    }

    public synchronized int size() {
        return this.count;
    }
}
