/*
 * Seek map built from parallel arrays of byte positions and times in microseconds. getSeekPoints
 * picks an entry by binary search over the times and also returns the following entry unless the
 * time matches exactly or the entry is the last one.
 */
package com.huawei.hifolder;

public final class SeekTable implements SeekMap3 {
    private final long durationUs;
    private final boolean hasPoints;
    private final long[] positions;
    private final long[] timesUs;

    @Override
    public boolean isSeekable() {
        return this.hasPoints;
    }

    public SeekTable(long[] jArr, long[] jArr2, long j) {
        boolean z = true;
        // Positions and times must have the same length, since each index pairs one time with one
        // position.
        Assertions.checkArgument(jArr.length == jArr2.length);
        int length = jArr2.length;
        // Empty arrays give a map that is not seekable, and every seek then lands on the zero time
        // position.
        this.hasPoints = length <= 0 ? false : z;
        // When the first time is above zero, a point is prepended at index 0 with time 0 and
        // position 0 from the new arrays' defaults; times {500, 900} become {0, 500, 900}.
        // Otherwise the caller's arrays are kept as given.
        if (!this.hasPoints || jArr2[0] <= 0) {
            this.positions = jArr;
            this.timesUs = jArr2;
        } else {
            this.positions = new long[(length + 1)];
            this.timesUs = new long[(length + 1)];
            System.arraycopy(jArr, 0, this.positions, 1, length);
            System.arraycopy(jArr2, 0, this.timesUs, 1, length);
        }
        this.durationUs = j;
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public SeekPoints getSeekPoints(long j) {
        if (!this.hasPoints) {
            return new SeekPoints(TimePosition.ZERO);
        }
        int binarySearch = MathUtils.binarySearch(this.timesUs, j, true, true);
        TimePosition timePosition = new TimePosition(this.timesUs[binarySearch], this.positions[binarySearch]);
        // An exact match or the last entry yields a single point, because there is no later entry
        // to pair with it.
        if (timePosition.timeUs == j || binarySearch == this.timesUs.length - 1) {
            return new SeekPoints(timePosition);
        }
        int i = binarySearch + 1;
        return new SeekPoints(timePosition, new TimePosition(this.timesUs[i], this.positions[i]));
    }
}
