package com.huawei.hifolder;

import com.google.android.exoplayer2.drm.DrmInitData;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Utility methods for parsing AC-4 frames.
 */
public final class Ac4Util {
    public static final int SAMPLE_RATE_44100 = 44100;
    public static final int SAMPLE_RATE_48000 = 48000;

    private static final int SYNCWORD_AC41 = 0xAC41;
    private static final int HEADER_SIZE = 4;
    private static final int HEADER_SIZE_FOR_FULL_HEADER = 7;

    /**
     * Indexed by the 4-bit fr_code in parseSyncHeader. At 48 kHz any index below 14 is used, at
     * 44.1 kHz only index 13. Codes 14 and 15 have no entry and give a sample count of 0.
     */
    private static final int[] ac4 = {2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};

    /**
     * Value object read from an AC4 sync header.
     */
    public static final class FrameHeader {
        /**
         * The number of audio channels.
         */
        public final int channelCount;

        /**
         * The audio sampling rate in Hz.
         */
        public final int sampleRate;

        /**
         * The size of the frame in bytes, including the header.
         */
        public final int frameSize;

        /**
         * The number of audio samples in the frame.
         */
        public final int sampleCount;

        private FrameHeader(int bitstreamVersion, int channelCount, int sampleRate, int frameSize, int sampleCount) {
            this.channelCount = channelCount;
            this.sampleRate = sampleRate;
            this.frameSize = frameSize;
            this.sampleCount = sampleCount;
        }
    }

    /**
     * Reads a variable length value in groups of {@code increment} bits.
     *
     * @param data The bit array to read from.
     * @param increment The number of bits in each group.
     * @return The value read.
     */
    private static int readVariableBits(ParsableBitArray data, int increment) {
        // Each group adds its bits. A set continuation bit then adds one and shifts left by
        // increment before the next group. Example with increment 2: groups 01 (continue) and 10
        // (stop) give ((1 + 1) << 2) + 2 = 10.
        int value = 0;
        while (true) {
            value += data.readBits(increment);
            if (!data.readBit()) {
                break;
            }
            value++;
            value = value << increment;
        }
        return value;
    }

    /**
     * Reads the number of audio samples of the AC-4 frame at the position of the buffer.
     * The position of the buffer is not modified.
     *
     * @param data        The buffer holding the AC-4 frame.
     * @return The number of audio samples in the frame.
     */
    public static int readFrameSize(ByteBuffer data) {
        // Only these 16 bytes are parsed. ByteBuffer.get throws BufferUnderflowException when
        // fewer than 16 bytes remain.
        byte[] frameSizeData = new byte[16];
        int initialPosition = data.position();
        // Read the frame header.
        data.get(frameSizeData);
        ((Buffer) data).position(initialPosition);
        ParsableBitArray frameBits = new ParsableBitArray(frameSizeData);
        FrameHeader header = parseSyncHeader(frameBits);
        return header.sampleCount;
    }

    /**
     * Reads the header size of the frame associated with the provided AC-4 sync word.
     *
     * @param frame The raw data of the found ac4 frame
     * @param syncWord synchronization word 0xAC40/0xAC41
     * @return the size of the frame including its header, or -1 if the data is too short.
     */
    public static int getFrameHeaderSize(byte[] frame, int syncWord) {
        int headerSize;
        int frameLength;
        // Seven bytes cover the longest header form: the sync word, the 0xffff escape and a 24-bit
        // size. Shorter input returns -1 even when its size field fits in 4 bytes.
        if (frame.length < 7) {
            return -1;
        } else {
            // 0-15: sync word
            // 16-31: frame_size
            frameLength = ((frame[2] & 0xff) << 8) | (frame[3] & 0xff);
            // 0xffff is an escape: the real size follows in the next 24 bits, and the header grows
            // from 4 to 7 bytes.
            if (frameLength == 0xffff) {
                frameLength = ((frame[4] & 0xff) << 16) | ((frame[5] & 0xff) << 8) | (frame[6] & 0xff);
                headerSize = HEADER_SIZE_FOR_FULL_HEADER;
            } else {
                headerSize = HEADER_SIZE;
            }
            // An 0xAC41 sync word adds 2 bytes to the total. Example: bytes AC 41 01 00 give 4 + 2
            // + 256 = 262.
            if (syncWord == SYNCWORD_AC41) {
                headerSize += 2;
            }
        }
        return headerSize + frameLength;
    }

    /**
     * Parses the {@link FrameHeader} at the current position of the passed {@link ParsableBitArray}.
     *
     * @param data The AC4 sync header data.
     * @return The parsed {@link FrameHeader}.
     */
    public static FrameHeader parseSyncHeader(ParsableBitArray data) {
        // Byte aligned read of sync word
        int syncWord = data.readBits(16);
        // Byte aligned read of frame_size
        int frameSize = data.readBits(16);
        int headerSize = HEADER_SIZE;
        if (frameSize == 0xffff) {
            frameSize = data.readBits(24); // rawSize
            headerSize = HEADER_SIZE_FOR_FULL_HEADER;
        }
        // Calculate the size of the frame including its header
        int frameSizeTmp = frameSize + headerSize;
        // Example: 0xAC40 with frame_size 0xffff and a 24-bit size of 1000 gives 1000 + 7 = 1007.
        if (syncWord == SYNCWORD_AC41) {
            frameSizeTmp += 2;
        }
        // read bitstream_version
        int bitStreamVersion = data.readBits(2);
        // The value 3 is extended by a variable-length field, so larger versions read as 3 plus
        // that field.
        if (bitStreamVersion == 3) {
            bitStreamVersion += readVariableBits(data, 2);
        }

        // Read frame_rate_index, used below to adjust the sample count
        int frameRateIndex = data.readBits(10);
        // Conditionally skip two bits before the sample rate flag
        if (data.readBit() && data.readBits(3) > 0) {
            data.skipBits(2);
        }
        // Since frame_rate_index, 1, 4 or 6 bits have been read. The 3-bit read and the 2-bit skip
        // happen only after a set flag.
        int sampleRate;
        if (data.readBit()) {
            sampleRate = SAMPLE_RATE_48000;
        } else {
            sampleRate = SAMPLE_RATE_44100;
        }

        int fr_code = data.readBits(4);

        // Calculate the number of samples
        int frameLength = 0;
        // frameLength stays 0 for any other combination of rate and code.
        if ((sampleRate == SAMPLE_RATE_44100) && (fr_code == 13)) {
            frameLength = ac4[fr_code];
        } else if (sampleRate == SAMPLE_RATE_48000 && (fr_code < ac4.length)) {
            frameLength = ac4[fr_code];
            // The remainder of frameRateIndex divided by 5 decides whether codes 3, 8 or 11 gain
            // one sample. Remainder 0 never adjusts. Example: 48 kHz, fr_code 8, frameRateIndex 4
            // gives 800 + 1 = 801.
            switch (frameRateIndex % 5) {
                case 1:
                    if (fr_code == 3 || fr_code == 8) {
                        frameLength += 1;
                    }
                    break;
                case 2:
                    if (fr_code == 8 || fr_code == 11) {
                        frameLength += 1;
                    }
                    break;
                case 3:
                    if (fr_code == 3 || fr_code == 8) {
                        frameLength += 1;
                    }
                    break;
                case 4:
                    if (fr_code == 3 || fr_code == 8 || fr_code == 11) {
                        frameLength += 1;
                    }
                    break;
                default:
                    break;
            }
        }

        // No channel field is read, so the channel count is always 2.
        return new FrameHeader(bitStreamVersion, 2, sampleRate, frameSizeTmp, frameLength);
    }

    /**
     * Constructs and returns a {@link Format} for an AC4 audio track.
     *
     * @param data   The AC4 specific data.
     * @param trackId The track identifier to set on the format.
     * @param language   The language of the track.
     * @param drmInitData    {@link DrmInitData} to be included in the format.
     * @return The {@link Format} for the given audio track.
     */
    public static Format createAudioFormat(
            ParsableByteArray data, String trackId, String language, DrmInitData drmInitData) {
        data.skipBytes(1);
        // The first byte is skipped, and bit 0x20 of the second byte selects 48 kHz. Example: 0x20
        // gives 48000, 0x00 gives 44100.
        int fs_index = (data.readUnsignedByte() & 0x20) >> 5;
        int sampleRate = fs_index == 1 ? SAMPLE_RATE_48000 : SAMPLE_RATE_44100;
        Format.Builder builder = new Format.Builder();
        builder.setId(trackId);
        builder.setSampleMimeType("audio/ac4");
        builder.setChannelCount(2);
        builder.setSampleRate(sampleRate);
        builder.setDrmInitData(drmInitData);
        builder.setLanguage(language);
        return builder.build();
    }

    /**
     * Writes a 7-byte header with the 0xAC40 sync word and the 0xffff escape, so frameSize always
     * goes into the 24-bit field, big-endian. Only the low 24 bits are kept. Example: 1000 is
     * written as 00 03 E8.
     */
    public static void writeSyncHeader(int frameSize, ParsableByteArray mediaSample) {
        mediaSample.reset(HEADER_SIZE_FOR_FULL_HEADER);
        byte[] sampleData = mediaSample.getData();
        sampleData[0] = (byte) 0xAC;
        sampleData[1] = 0x40;
        sampleData[2] = (byte) 0xFF;
        sampleData[3] = (byte) 0xFF;
        sampleData[4] = (byte) ((frameSize >> 16) & 0xFF);
        sampleData[5] = (byte) ((frameSize >> 8) & 0xFF);
        sampleData[6] = (byte) (frameSize & 0xFF);
    }
}
