/*
 * Holds a media stream's chunks as parallel arrays, one entry per chunk: size, byte offset, start
 * time and duration. getSeekPoints looks up the chunk for a time with findChunkIndex and turns the
 * entries at that index into one seek point or two. The total duration is computed once in the
 * constructor.
 */
package com.huawei.hifolder;

import java.util.Arrays;

public final class ChunkIndex implements SeekIndex {
    private final long totalDurationUs;
    public final int chunkCount;
    public final int[] sizes;
    public final long[] offsets;
    public final long[] timesUs;
    public final long[] durationsUs;

    public ChunkIndex(int[] sizes, long[] offsets,long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
        this.chunkCount = sizes.length;
        if (chunkCount > 0) {
            // The total runs to the end of the last chunk, which is its start plus its length. For
            // example, if the last chunk starts at 9_000_000 and lasts 1_000_000, the total is
            // 10_000_000 µs.
            totalDurationUs = durationsUs[chunkCount - 1] + timesUs[chunkCount - 1];
        } else {
            totalDurationUs = 0;
        }
    }
    /**
     * Returns the index of the chunk to seek to for the given time.
     *
     * @param timeUs The time in microseconds.
     * @return The index of the found chunk.
     */
    public int findChunkIndex(long timeUs) {
        return ArraySearch.search(timesUs, timeUs, true, true);
    }
    @Override
    public boolean isSeekable() {
        return true;
    }
    @Override
    public SeekIndex.SeekResult getSeekPoints(long timeUs) {
        int chunkIndex = findChunkIndex(timeUs);
        SeekPoint seekPoint = new SeekPoint(timesUs[chunkIndex], offsets[chunkIndex]);
        // A single point is enough when the found chunk starts at or after the target, or when no
        // later chunk exists. Otherwise the target lies after this chunk's start, so the next
        // chunk's start is added as a second point.
        if (seekPoint.timeUs >= timeUs || chunkIndex == chunkCount - 1) {
            return new SeekIndex.SeekResult(seekPoint);
        } else {
            SeekPoint secondSeekPoint =
                    new SeekPoint(timesUs[chunkIndex + 1], offsets[chunkIndex + 1]);
            return new SeekIndex.SeekResult(seekPoint, secondSeekPoint);
        }
    }
    @Override
    public long getDurationUs() {
        return totalDurationUs;
    }
    @Override
    public String toString() {
        return "ChunkIndex("
                + "length="
                + chunkCount
                + ", sizes="
                + Arrays.toString(sizes)
                + ", offsets="
                + Arrays.toString(offsets)
                + ", timeUs="
                + Arrays.toString(timesUs)
                + ", durationsUs="
                + Arrays.toString(durationsUs)
                + ")";
    }

}
