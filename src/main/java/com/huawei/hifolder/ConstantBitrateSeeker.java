package com.huawei.hifolder;

/**
 * Seek map for streams with a constant bitrate.
 */
public class ConstantBitrateSeeker implements SeekMap3 {

    private final long firstFramePosition;
    private final int framesPerBlock;
    private final boolean isCbr;
    private final long dataSize;
    private final long durationUs;
    private final long inputLength;
    private final int bitrate;

    public ConstantBitrateSeeker(long inputLength, long firstFramePosition, int bitrate,
            int frameSize, boolean isCbr) {
        this.inputLength = inputLength;
        this.firstFramePosition = firstFramePosition;
        // A frame size of -1 makes each block a single byte.
        this.framesPerBlock = frameSize == -1 ? 1 : frameSize;
        this.bitrate = bitrate;
        this.isCbr = isCbr;
        if (inputLength == -1) {
            dataSize = -1;
            // Unknown duration.
            durationUs = -9223372036854775807L;
        } else {
            dataSize = inputLength - firstFramePosition;
            durationUs = calculateDurationUs(inputLength, firstFramePosition, bitrate);
        }
    }

    private static long calculateDurationUs(
            long inputLength, long firstFramePosition, int bitrate) {
        // Duration in microseconds is bytes × 8 × 1,000,000 / bitrate, so 16000 bytes at 128000
        // bps give 1,000,000. A start before firstFramePosition gives 0, and a bitrate of 0 throws
        // ArithmeticException.
        return Math.max(0, inputLength - firstFramePosition) * 8 * 1000000L / bitrate;
    }

    /**
     * Get the position of the first frame of the block associated with {@code timeUs}.
     *
     * @param timeUs A seek time in microseconds.
     * @return The byte offset of the corresponding block.
     */
    private long getBlockPosition(long timeUs) {
        // Converts time to a byte offset and rounds down to a block start. For example, 1,000,000
        // µs at 128000 bps is 16000 bytes, and with 417-byte blocks that is block 38 at offset
        // 15846.
        long blockIndex = (timeUs * bitrate) / 8000000L / framesPerBlock;
        long blockPosition = blockIndex * framesPerBlock;
        if (dataSize != -1) {
            // With a known length, the result never starts past the last full block. Negative
            // results clamp to the first frame.
            blockPosition = Math.min(blockPosition, dataSize - framesPerBlock);
        }
        return firstFramePosition + Math.max(blockPosition, 0);
    }

    @Override
    public boolean isSeekable() {
        // Seeking needs either a known length or an asserted constant bitrate.
        return dataSize != -1 || isCbr;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        // With an unknown length and no asserted constant bitrate only the first frame can be offered.
        if (dataSize == -1 && !isCbr) {
            return new SeekPoints(new TimePosition(0, firstFramePosition));
        }
        long blockPosition = getBlockPosition(timeUs);
        long seekTimeUs = getTimeUs(blockPosition);
        TimePosition timePosition = new TimePosition(seekTimeUs, blockPosition);
        // A second point is offered only when the length is known and the first block starts
        // before the requested time.
        if (dataSize != -1 && seekTimeUs < timeUs) {
            // Also offer the next block if it lies within the input.
            long secondBlockPosition = blockPosition + framesPerBlock;
            if (secondBlockPosition < inputLength) {
                long secondSeekTimeUs = getTimeUs(secondBlockPosition);
                TimePosition secondTimePosition =
                        new TimePosition(secondSeekTimeUs, secondBlockPosition);
                return new SeekPoints(timePosition, secondTimePosition);
            }
        }
        return new SeekPoints(timePosition);
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    /**
     * Get the time corresponding to {@code position}.
     *
     * @param position A position in the file.
     * @return The corresponding time in microseconds.
     */
    public long getTimeUs(long position) {
        // Takes an absolute file position. Positions before the first frame map to 0.
        return calculateDurationUs(position, firstFramePosition, bitrate);
    }
}
