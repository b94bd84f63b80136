/*
 * Maps playback time to byte offsets in audio data laid out as fixed-size blocks, where each block
 * covers the same span of time. The constructor counts whole blocks between the start and end
 * positions and derives the duration from that count. getSeekPoints turns a time into a block
 * index, clamps it to the valid range, and returns either that block's point or that point plus
 * the next one.
 */
package com.huawei.hifolder;

final class ConstantBitrateSeekMap implements SeekIndex {

    private final AudioHeader header;
    private final int bitrate;
    private final long durationUs;
    private final long dataStartPosition;
    private final long blockCount;

    public ConstantBitrateSeekMap(AudioHeader header, int bitrate, long dataStartPosition, long dataEndPosition) {
        this.header = header;
        this.bitrate = bitrate;
        this.dataStartPosition = dataStartPosition;
        // Integer division drops a trailing partial block.
        blockCount = (dataEndPosition - dataStartPosition) / header.blockSize;
        this.durationUs = blockToTimeUs(blockCount);
    }

    private long blockToTimeUs(long block) {
        return MediaUtil.scaleLargeValue(block * bitrate, 1000000L, header.sampleRate);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public SeekResult getSeekPoints(long timeUs) {

        // With sampleRate 8000 and bitrate 1, timeUs 1100 gives block 8, whose time is 1000 us.
        // That time is before the target, so block 9 at 1125 us is returned as the second point.
        long block = MediaUtil.constrainValue(timeUs * header.sampleRate / (bitrate * 1000000L), 0L, blockCount - 1);

        long seekPosition = dataStartPosition + header.blockSize * block;
        long seekTimeUs = blockToTimeUs(block);
        SeekPoint seekPoint = new SeekPoint(seekTimeUs, seekPosition);
        if (seekTimeUs >= timeUs || block == blockCount - 1) {
            return new SeekResult(seekPoint);
        } else {
            long secondBlock = block + 1;
            long secondSeekPosition = dataStartPosition + header.blockSize * secondBlock;
            long secondSeekTimeUs = blockToTimeUs(secondBlock);
            SeekPoint secondSeekPoint = new SeekPoint(secondSeekTimeUs, secondSeekPosition);
            return new SeekResult(seekPoint, secondSeekPoint);
        }
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

}
