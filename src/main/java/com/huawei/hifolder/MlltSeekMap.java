/*
 * Converts between byte positions and playback times using reference points taken from an MLLT
 * frame, interpolating linearly between them. create builds parallel arrays of positions and
 * millisecond times. getTimeUs interpolates a time from a position. getSeekPoints clamps the time
 * to the duration and interpolates a position from it. Both use the same helper with the arrays
 * swapped.
 */
package com.huawei.hifolder;

import android.util.Pair;

import com.google.android.exoplayer2.metadata.id3.MlltFrame;

final class MlltSeekMap implements SeekMap2 {
    private final long durationUs;
    private final long[] positions;
    private final long[] timesMs;

    private MlltSeekMap(long[] positions, long[] timesMs, long duration) {
        this.positions = positions;
        this.timesMs = timesMs;
        // Without a given duration, the last reference time is used, converted from milliseconds
        // to microseconds.
        this.durationUs = duration == -9223372036854775807L ? MathUtils.msToUs(timesMs[timesMs.length - 1]) : duration;
    }

    public static MlltSeekMap create(long position, MlltFrame mlltFrame, long duration) {
        // Point 0 is the start position at time 0, and each later point adds e plus g[i-1] to the
        // position and f plus h[i-1] to the time. Example: position 1000, e 400, g {10, 20}, f 26
        // and h {0, 1} give positions {1000, 1410, 1830} and times {0, 26, 53}.
        int count = mlltFrame.g.length + 1;
        long[] positions = new long[count];
        long[] times = new long[count];
        positions[0] = position;
        long time = 0;
        times[0] = 0;
        for (int i = 1; i <= mlltFrame.g.length; i++) {
            position += (long) (mlltFrame.e + mlltFrame.g[i - 1]);
            time += (long) (mlltFrame.f + mlltFrame.h[i - 1]);
            positions[i] = position;
            times[i] = time;
        }
        return new MlltSeekMap(positions, times, duration);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDataEndPosition() {
        return -1;
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public long getTimeUs(long position) {
        return MathUtils.msToUs(interpolateSeekPoint(position, this.positions, this.timesMs).second.longValue());
    }

    @Override
    public SeekMap3.SeekPoints getSeekPoints(long timeUs) {
        Pair<Long, Long> interpolateSeekPoint = interpolateSeekPoint(MathUtils.usToMs(MathUtils.constrainValue(timeUs, 0, this.durationUs)), this.timesMs, this.positions);
        return new SeekMap3.SeekPoints(new TimePosition(MathUtils.msToUs(interpolateSeekPoint.first.longValue()), interpolateSeekPoint.second.longValue()));
    }

    // Linear interpolation of y for x between the surrounding reference points.
    private static Pair<Long, Long> interpolateSeekPoint(long x, long[] xValues, long[] yValues) {
        double ratio;
        long resultX;
        Long resultY;
        int index = MathUtils.binarySearchFloor(xValues, x, true, true);
        long previousX = xValues[index];
        long previousY = yValues[index];
        int next = index + 1;
        // Past the last reference point there is nothing to interpolate toward, so that point's
        // own x and y are returned instead of x.
        if (next == xValues.length) {
            resultX = previousX;
            resultY = Long.valueOf(previousY);
        } else {
            long nextX = xValues[next];
            long nextY = yValues[next];
            // Equal neighbours would divide by zero, so the earlier y is used.
            if (nextX == previousX) {
                ratio = 0.0d;
            } else {
                // Example: neighbours (0, 500) and (1000, 10500) with x 250 give a ratio of 0.25
                // and y = 500 + 2500 = 3000.
                ratio = ((double) (x - previousX)) / ((double) (nextX - previousX));
            }
            resultX = x;
            resultY = Long.valueOf(((long) (ratio * ((double) (nextY - previousY)))) + previousY);
        }
        return Pair.create(Long.valueOf(resultX), resultY);
    }
}
