package com.huawei.hifolder;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.flac.PictureFrame;

import java.util.Collections;
import java.util.List;

/**
 * 获取FlacStreamInfo对象数据
 */
public final class FlacStreamInfo {

    /**
     * The minimum number of samples per block.
     */
    public final int minBlockSize;
    /**
     * The maximum number of samples per block.
     */
    public final int maxBlockSize;
    /**
     * The minimum size of a frame in bytes, or 0 if the value is unknown.
     */
    public final int minFrameSize;
    /**
     * The maximum size of a frame in bytes, or 0 if the value is unknown.
     */
    public final int maxFrameSize;
    /**
     * The sample rate in Hz.
     */
    public final int sampleRate;
    /**
     * The code of the sample rate, or -1 if the sample rate has none.
     */
    public final int sampleRateCode;
    /**
     * The number of audio channels.
     */
    public final int channels;
    /**
     * The number of bits per sample of raw audio data.
     */
    public final int bitsPerSample;
    /**
     * The code of the bits per sample, or -1 if the value has none.
     */
    public final int bitsPerSampleCode;
    /**
     * The total number of samples in the stream.
     */
    public final long totalSamples;
    /**
     * The seek table contained in the stream, or null if not present.
     */
    public final SeekTable seekTable;
    private final Metadata metadata;

    /**
     * Construct.
     *
     * @param data   Data.
     * @param offset Offset.
     */
    public FlacStreamInfo(byte[] data, int offset) {
        // The offset is in bytes, but the bit reader counts bits. For example, an offset of 8
        // starts reading at bit 64.
        ParsableBitArray scratch = new ParsableBitArray(data);
        scratch.setPosition(offset * Byte.SIZE);
        // These fields follow the FLAC STREAMINFO bit layout: 16+16+24+24+20+3+5+36 = 144 bits (18
        // bytes). Reading stops after the sample count.
        minBlockSize = scratch.readBits(16);
        maxBlockSize = scratch.readBits(16);
        minFrameSize = scratch.readBits(24);
        maxFrameSize = scratch.readBits(24);
        sampleRate = scratch.readBits(20);
        sampleRateCode = sampleRateToCode(sampleRate);
        // Channels and bit depth are stored minus one. A 3-bit value of 1 means 2 channels, and a
        // 5-bit value of 15 means 16 bits.
        channels = scratch.readBits(3) + 1;
        bitsPerSample = scratch.readBits(5) + 1;
        bitsPerSampleCode = bitsPerSampleToCode(bitsPerSample);
        totalSamples = scratch.readBitsToLong(36);
        // A parsed instance never has a seek table or metadata. The with* methods return copies
        // that carry them.
        seekTable = null;
        metadata = null;
    }

    /**
     * Construct.
     *
     * @param minBlockSize    Int.
     * @param maxBlockSize    Int.
     * @param minFrameSize    Int.
     * @param maxFrameSize    Int.
     * @param sampleRate      Int.
     * @param channels        Int.
     * @param bitsPerSample   Int.
     * @param totalSamples    Long.
     * @param seekTable       SeekTable.
     * @param vorbisComments  Metadata.
     */
    private FlacStreamInfo(
            int minBlockSize,
            int maxBlockSize,
            int minFrameSize,
            int maxFrameSize,
            int sampleRate,
            int channels,
            int bitsPerSample,
            long totalSamples,
            SeekTable seekTable,
            Metadata vorbisComments) {
        this.minBlockSize = minBlockSize;
        this.maxBlockSize = maxBlockSize;
        this.minFrameSize = minFrameSize;
        this.maxFrameSize = maxFrameSize;
        this.sampleRate = sampleRate;
        this.sampleRateCode = sampleRateToCode(sampleRate);
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
        this.bitsPerSampleCode = bitsPerSampleToCode(bitsPerSample);
        this.totalSamples = totalSamples;
        this.seekTable = seekTable;
        this.metadata = vorbisComments;
    }

    /**
     * Only depths 8, 12, 16, 20 and 24 have a code. Any other depth gives -1.
     */
    private static int bitsPerSampleToCode(int bitsPerSample) {
        switch (bitsPerSample) {
            case 8:
                return 1;
            case 12:
                return 2;
            case 16:
                return 4;
            case 20:
                return 5;
            case 24:
                return 6;
            default:
                return -1;
        }
    }

    /**
     * Only the listed rates have a code. Any other rate, such as 11025, gives -1.
     */
    private static int sampleRateToCode(int sampleRate) {
        switch (sampleRate) {
            case 88200:
                return 1;
            case 176400:
                return 2;
            case 192000:
                return 3;
            case 8000:
                return 4;
            case 16000:
                return 5;
            case 22050:
                return 6;
            case 24000:
                return 7;
            case 32000:
                return 8;
            case 44100:
                return 9;
            case 48000:
                return 10;
            case 96000:
                return 11;
            default:
                return -1;
        }
    }

    /**
     * Get packet size.
     *
     * @return long.
     */
    public long getApproxBytesPerFrame() {
        // With known frame sizes 1000 and 3000 this gives 2001. With unknown sizes, a fixed block
        // of 4096, 2 channels and 16 bits, it gives 4096*2*16/8 + 64 = 16448. Unequal or zero
        // block sizes fall back to 4096.
        return maxFrameSize > 0
                ? ((long) minFrameSize + maxFrameSize) / 2 + 1
                : ((minBlockSize == maxBlockSize && minBlockSize > 0 ? minBlockSize : 4096L) * channels * bitsPerSample)
                        / 8
                + 64;
    }

    /**
     * Get sample index.
     *
     * @param timeUs Time.
     * @return long.
     */
    public long timeUsToSampleIndex(long timeUs) {
        // The result is clamped to the last sample. For example, 1,000,000 µs at 44100 Hz gives
        // sample 44100.
        return MathUtils.constrainValue(timeUs * sampleRate / 1000000L, 0L, totalSamples - 1L);
    }

    /**
     * Get flac duration.
     *
     * @return long.
     */
    public long getDurationUs() {
        // A zero sample count returns Long.MIN_VALUE + 1 instead of a duration. For example,
        // 441000 samples at 44100 Hz gives 10,000,000 µs.
        return totalSamples == 0 ? -9223372036854775807L : totalSamples * 1000000L / sampleRate;
    }

    /**
     * Append metadata.
     *
     * @param extraMetadata Vorbis comments.
     * @return Metadata
     */
    public Metadata appendMetadata(Metadata extraMetadata) {
        // With no stored metadata, the argument is returned unchanged, even if it is null.
        return metadata != null ? metadata.a(extraMetadata) : extraMetadata;
    }

    /**
     * Get flac format.
     *
     * @param data     byte[].
     * @param metadata vorbis comments.
     * @return flac format.
     */
    public Format getFormat(byte[] data, Metadata metadata) {
        // This writes into the caller's array. The same array then becomes the initialization data
        // without a copy.
        data[4] = (byte) 0x80; // Set the last metadata block flag, ignore the other blocks.
        // A maxFrameSize of 0 means unknown, so the max input size is passed as -1.
        int maxInputSize = maxFrameSize > 0 ? maxFrameSize : -1;
        metadata = appendMetadata(metadata);
        Format.FormatBuilder formatBuilder = new Format.FormatBuilder();
        formatBuilder.setSampleMimeType("audio/flac");
        formatBuilder.setMaxInputSize(maxInputSize);
        formatBuilder.setChannelCount(channels);
        formatBuilder.setSampleRate(sampleRate);
        formatBuilder.setInitializationData(Collections.singletonList(data));
        formatBuilder.setMetadata(metadata);
        return formatBuilder.build();
    }

    /**
     * Update the SeekTable of flac.
     *
     * @param seekTable Flac seek table.
     * @return FlacStreamInfo.
     */
    public FlacStreamInfo withSeekTable(SeekTable seekTable) {
        // This instance is never modified. The copy keeps the current metadata and replaces only
        // the seek table.
        return new FlacStreamInfo(minBlockSize, maxBlockSize, minFrameSize, maxFrameSize, sampleRate, channels,
                bitsPerSample, totalSamples, seekTable, metadata);
    }

    /**
     * With vorbis comments.
     *
     * @param vorbisComments List String.
     * @return FlacStreamInfo.
     */
    public FlacStreamInfo withVorbisComments(List<String> vorbisComments) {
        // New comments are added to the existing metadata, and the seek table is kept. Calling
        // this twice adds the comments twice.
        Metadata vorbisMetadata = appendMetadata(VorbisUtil.parseVorbisComments(vorbisComments));
        return new FlacStreamInfo(minBlockSize, maxBlockSize, minFrameSize, maxFrameSize, sampleRate, channels,
                bitsPerSample, totalSamples, seekTable, vorbisMetadata);
    }

    /**
     * With Pictures.
     *
     * @param pictureFrames List PictureFrame.
     * @return FlacStreamInfo.
     */
    public FlacStreamInfo withPictures(List<PictureFrame> pictureFrames) {
        Metadata pictureMetadata = appendMetadata(new Metadata(pictureFrames));
        return new FlacStreamInfo(minBlockSize, maxBlockSize, minFrameSize, maxFrameSize, sampleRate, channels,
                bitsPerSample, totalSamples, seekTable, pictureMetadata);
    }

    /**
     * SeekTable data for FlacStreamInfo
     */
    public static class SeekTable {

        /**
         * Sample positions for the element index.
         */
        public final long[] positions;
        /**
         * Timestamps for the element index in microseconds.
         */
        public final long[] timesUs;

        /**
         * SeekTable.
         *
         * @param positions Sample positions for the element index.
         * @param timesUs   Timestamps for the element index in microseconds.
         */
        public SeekTable(long[] positions, long[] timesUs) {
            // Both arrays are stored as given and must stay index-aligned: positions[i] belongs to
            // timesUs[i].
            this.positions = positions;
            this.timesUs = timesUs;
        }
    }
}
