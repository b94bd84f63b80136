package com.huawei.hifolder;

/**
 * Seeker for a stream with a constant bitrate.
 */
final class UnknownDurationSeekMap extends ConstantBitrateSeeker implements Seeker {

    /**
     * Create an instance for a stream of the specified {@code inputLength} and {@code firstFramePosition}.
     *
     * @param inputLength        The length of the stream in bytes.
     * @param firstFramePosition The position of the first frame in the stream.
     * @param header             The audio header providing the bitrate and the frame size.
     * @param paddingEnabled     Passed on to the super class.
     */
    public UnknownDurationSeekMap(long inputLength, long firstFramePosition, MpegAudioUtil.Header header, boolean paddingEnabled) {
        super(inputLength, firstFramePosition, header.bitrate, header.frameSize, paddingEnabled);
    }

    @Override
    public long getDataEndPosition() {
        // -1 reports that the end of the data is not known.
        return -1L;
    }

    @Override
    public long getTimeUs(long position) {
        // Time is derived from the byte position alone, through the constant-bitrate base class.
        return getTimeUsAtPosition(position);
    }

}
