/*
 * Maps between time and byte position in an MPEG audio stream from a Xing header. create reads the
 * header flags, the frame count, the data size and a 100-entry table of contents; without the
 * table and size the seeker only reports a duration and seeks to the byte after the first frame.
 * With them, getSeekPoints and getTimeUs interpolate linearly between table entries, each giving a
 * byte offset in 1/256ths of the data size.
 */
package com.huawei.hifolder;

/**
 * Seeks within an MPEG audio stream using the Xing header
 */
final class XingSeeker implements SeekMap2 {

    private final long dataStartPosition;
    private final int frameSize;
    private final long durationUs;
    private final long[] tableOfContents;
    private final long dataSize;
    private final long endPosition;

    private XingSeeker(long dataStartPosition, int frameSize, long durationUs) {
        this(dataStartPosition, frameSize, durationUs, -1L, null);
    }

    /**
     * A dataSize of -1 marks it unknown, and endPosition is then -1 too.
     */
    private XingSeeker(
            long dataStartPosition,
            int frameSize,
            long durationUs,
            long dataSize,
            long[] tableOfContents) {
        this.dataStartPosition = dataStartPosition;
        this.frameSize = frameSize;
        this.durationUs = durationUs;
        this.tableOfContents = tableOfContents;
        this.dataSize = dataSize;
        endPosition = dataSize != -1L ? dataStartPosition + dataSize : -1L;
    }

    public static XingSeeker create(
            long inputLength, long position, MpegAudioUtil.Header mpegAudioHeader, ParsableByteArray frame) {
        int samplesPerFrame = mpegAudioHeader.samplesPerFrame;
        int sampleRate = mpegAudioHeader.sampleRate;
        // Bit 0x01 gates the frame count, and the data size and table are read only when both bits
        // of 0x06 are set; a missing or zero frame count returns null.
        int xingFlags = frame.readInt();

        if ((xingFlags & 0x01) == 0x01) {
            // Frame and sample counts are stored in the file.
            int frameCount = frame.readUnsignedIntToInt();
            if (frameCount != 0) {
                // Duration is frameCount * samplesPerFrame microsecond-scaled over sampleRate, so
                // 1000 frames of 1152 samples at 44100 Hz give about 26.12 s.
                long durationUs =
                        MathUtils.scaleLargeTimestamp(
                                frameCount, samplesPerFrame * 1000000L, sampleRate);
                if ((xingFlags & 0x06) != 0x06) {
                    // TOC or data size aren't present.
                    return new XingSeeker(position, mpegAudioHeader.frameSize, durationUs);
                }

                // TOC and data size are both present.
                long dataSize = frame.readUnsignedInt();
                long[] tableOfContents = new long[100];
                for (int i = 0; i < 100; i++) {
                    tableOfContents[i] = frame.readUnsignedByte();
                }
                // A length mismatch is only logged, and the header's data size is still used.
                if (inputLength != -1L && inputLength != position + dataSize) {
                    // The input length doesn't match the size in the header.
                    Log2.d(
                            "XingSeeker",
                            "XING data size mismatch: "
                                    + inputLength
                                    + ", "
                                    + (position + dataSize));
                }
                return new XingSeeker(
                        position, mpegAudioHeader.frameSize, durationUs, dataSize, tableOfContents);
            }
        }

        // Frame or sample count is missing.
        return null;
    }

    @Override
    public boolean isSeekable() {
        return tableOfContents != null;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        if (!isSeekable()) {
            // Without a table the result is always time 0 at the byte right after the first frame.
            return new SeekMap.SeekPoints(new TimePosition(0, dataStartPosition + frameSize));
        }
        timeUs = MathUtils.constrainValue(timeUs, 0, durationUs);
        // For example, durationUs 10,000,000 and timeUs 2,500,000 give percent 25.0; with TOC[25]
        // = 64 the offset is 64 / 256 of the data, which is 250,000 bytes of 1,000,000.
        double percent = (timeUs * 100.0) / durationUs;
        double offsetPercent;
        if (percent <= 0.0) {
            offsetPercent = 0.0;
        } else if (percent >= 100.0) {
            offsetPercent = 256.0;
        } else {
            int prevTableIndex = (int) percent;
            long[] tableOfContents = this.tableOfContents;
            Assertions.checkNotNull(tableOfContents);
            double prevPercent = tableOfContents[prevTableIndex];
            // Past the last entry the next bound is 256, the whole data size.
            double nextPercent = (prevTableIndex == 99) ? 256.0 : tableOfContents[prevTableIndex + 1];
            // Linearly interpolate between the percentages of the two surrounding TOC entries that
            // bound percent.
            offsetPercent = prevPercent + ((percent - prevTableIndex) * (nextPercent - prevPercent));
        }

        long positionOffset = Math.round((offsetPercent / 256.0) * dataSize);
        // Keep the seek position inside the data, after the first frame.
        positionOffset = MathUtils.constrainValue(positionOffset, frameSize, dataSize - 1);
        long seekPosition = dataStartPosition + positionOffset;
        return new SeekMap.SeekPoints(new TimePosition(timeUs, seekPosition));
    }

    @Override
    public long getTimeUs(long position) {
        long positionOffset = position - dataStartPosition;
        // Positions at or before the end of the first frame, or in a stream without a table, map
        // to time 0.
        if (isSeekable() && positionOffset > frameSize) {
            long[] tableOfContents = this.tableOfContents;
            Assertions.checkNotNull(tableOfContents);
            double offsetPercent = (positionOffset * 256.0) / dataSize;
            // The index from binarySearchFloor is taken as the lower table entry, and the times at
            // it and at the next index bound the interpolation.
            int prevTableIndex =
                    MathUtils.binarySearchFloor(
                            tableOfContents,
                            (long) offsetPercent,
                            true,
                            true);
            long prevTimeUs = getDataPositionForPercent(prevTableIndex);
            long prevOffsetPercent = tableOfContents[prevTableIndex];
            long nextTimeUs = getDataPositionForPercent(prevTableIndex + 1);
            long nextOffsetPercent =
                    (prevTableIndex == 99) ? 256 : tableOfContents[prevTableIndex + 1];
            // Linearly interpolate between the surrounding TOC entries.
            double interpolatedTimeUs =
                    ((prevOffsetPercent == nextOffsetPercent)
                            ? 0
                            : ((offsetPercent - prevOffsetPercent)
                                    / (nextOffsetPercent - prevOffsetPercent)))
                            * (nextTimeUs - prevTimeUs);
            // When the two table entries are equal the fraction is taken as 0, which avoids a zero
            // divisor and returns prevTimeUs.
            return prevTimeUs + Math.round(interpolatedTimeUs);
        } else {
            return 0;
        }
    }

    @Override
    public long getEndPosition() {
        // This is -1 when the header had no data size.
        return endPosition;
    }

    /**
     * Returns the time in microseconds at the given percentage of the stream duration.
     */
    private long getDataPositionForPercent(int percent) {
        // Returns a time, not a position: durationUs 10,000,000 at percent 25 gives 2,500,000 us.
        return durationUs * percent / 100;
    }

}
