/*
 * Splits chunks of fixed-size frames into segments of at most 8192 bytes. It returns a
 * SegmentTable with their offsets, sizes, start times, flags, largest size and total duration.
 */
package com.huawei.hifolder;

final class SampleTables {

    public static SegmentTable buildSegmentTable(int bytesPerFrame, long[] chunkOffsets, int[] chunkSampleCounts,
                                                 long frameDurationUs) {
        int maxSize = 0;
        int NUM_BYTES_PER_SAMPLE = 8192;
        // Frames per segment; e.g. 4-byte frames give 8192 / 4 = 2048.
        int MAX_SAMPLES_PER_SEGMENT = NUM_BYTES_PER_SAMPLE / bytesPerFrame;
        int totalSampleCount = 0;
        int n = 0;
        // The first pass counts segments so the arrays can be sized exactly: chunk counts 3000 and
        // 100 with 2048 per segment give 2 + 1 = 3.
        for (int chunkSampleCount : chunkSampleCounts) {
            n += ArraySearch.ceilDivide(chunkSampleCount, MAX_SAMPLES_PER_SEGMENT);
        }
        long[] offsets = new long[n];
        int[] sizes = new int[n];
        long[] timesUs = new long[n];
        int[] flags = new int[n];
        int segmentIndex = 0;
        for (int i = 0; i < chunkSampleCounts.length; i++) {
            int chunkSampleCount = chunkSampleCounts[i];
            long chunkOffset = chunkOffsets[i];
            // Continuing the example, the first chunk yields 2048 samples of 8192 bytes at time 0,
            // then 952 samples of 3808 bytes at its offset plus 8192 and time 2048 frame
            // durations. The second chunk yields 100 samples at its own offset and time 3000
            // durations.
            while (chunkSampleCount > 0) {
                int numSamples = Math.min(MAX_SAMPLES_PER_SEGMENT, chunkSampleCount);
                offsets[segmentIndex] = chunkOffset;
                sizes[segmentIndex] = numSamples * bytesPerFrame;
                maxSize = Math.max(maxSize, sizes[segmentIndex]);
                timesUs[segmentIndex] = totalSampleCount * frameDurationUs;
                // Every segment gets flag value 1.
                flags[segmentIndex] = 1;
                chunkOffset += sizes[segmentIndex];
                totalSampleCount += numSamples;
                chunkSampleCount -= numSamples;
                segmentIndex++;
            }
        }
        // Total samples times frame duration, e.g. 3100 durations in the example.
        long durationUs = totalSampleCount * frameDurationUs;
        return new SegmentTable(offsets, sizes, maxSize, timesUs, flags, durationUs);
    }


    public static final class SegmentTable {

        public final int[] sizes;

        public final int maxSize;

        public final long[] offsets;

        public final int[] flags;

        public final long durationUs;

        public final long[] timesUs;

        private SegmentTable(long[] offsets, int[] sizes, int maxSize,
                             long[] timesUs, int[] flags, long durationUs) {
            this.offsets = offsets;
            this.sizes = sizes;
            this.maxSize = maxSize;
            this.timesUs = timesUs;
            this.flags = flags;
            this.durationUs = durationUs;
        }
    }

}
