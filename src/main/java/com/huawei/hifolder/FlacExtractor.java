/*
 * Reads FLAC packets for PacketStreamReader. The first packet creates decoder and sets the output
 * format. Later packets whose masked block type is 3 add seek points and create a SeekTable. The
 * first frame-sync packet ends header reading, and its position becomes the seek table's frame
 * offset. decoder and seekMapHolder persist across calls until onReset(true) clears them.
 */
package com.huawei.hifolder;

import java.util.Arrays;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

/**
 * Extracts data from the FLAC container format.
 *
 */
final class FlacExtractor extends PacketStreamReader {
    private FlacStreamInfo decoder;
    private SeekTable seekMapHolder;

    /**
     * True when the first byte has all eight bits set.
     */
    private static boolean isFrameSync(byte[] data) {
        return (data[0] & 255) == 255;
    }

    // 0x7F followed by "FLAC"
    public static boolean isFlacHeader(BitStreamReader scratch) {
        return scratch.bytesLeft() >= 5 && scratch.readUnsignedByte() == 0x7F
                && scratch.readUnsignedInt() == 0x464C4143L;
    }

    @Override
    protected long findFramePosition(BitStreamReader scratch) {
        // Packets that do not start with the sync byte get -1 instead of a length.
        if (!isFrameSync(scratch.getData())) {
            return -1;
        }
        return readFrameLength(scratch);
    }

    @Override
    @EnsuresNonNullIf(expression = "#3.format", result = false)
    protected boolean readPayload(BitStreamReader scratch, long position, PacketStreamReader.SetupData setup) {
        byte[] data = scratch.getData();
        // The first packet is always treated as the stream-info block, whatever its type byte;
        // returning true asks for more header packets.
        if (decoder == null) {
            decoder = new FlacStreamInfo(data, 17);
            byte[] metadata = Arrays.copyOfRange(data, 9, scratch.limit());
            setup.format = decoder.buildFormat(metadata, null);
            return true;
        }
        // The top bit of the first byte is masked off, leaving the block type in the range 0 to
        // 127.
        int frameType = data[0] & 127;
        // seek table metadata block
        if (frameType == 3) {
            FlacStreamInfo.SeekPoints underlyingStreamInfo = FlacMetadataReader.readSeekPoints(scratch);
            decoder =
                    decoder.withSeekPoints(underlyingStreamInfo);
            seekMapHolder = new SeekTable(decoder, underlyingStreamInfo);
            return true;
        } else if (isFrameSync(data)) {
            // Without a seek table the seeker is left as it was; with one, the first frame's
            // position becomes its frame offset, which createSeekMap requires.
            if (seekMapHolder != null) {
                seekMapHolder.setFrameOffset(position);
                setup.seeker = seekMapHolder;

            }
            // Returning false ends header reading, so the format from the first packet must
            // already be set.
            Preconditions3.checkNotNull(setup.format);
            return false;
        }
        // Other metadata block types are skipped, and header reading continues.
        return true;
    }

    @Override
    protected void onReset(boolean startPosition) {
        super.onReset(startPosition);
        // Only a reset to the start forgets the stream info and seek table; other resets keep them
        // for the next packets.
        if (startPosition) {
            decoder = null;
            seekMapHolder = null;
        }

    }

    private int readFrameLength(BitStreamReader scratch) {
        byte[] frameStartBytes = scratch.getData();

        // The key is the high four bits of byte 2; for example 0x69 gives 6. Keys 6 and 7 make the
        // reader skip four bytes and an encoded number before readSampleCount.
        int blockSizeKey = (frameStartBytes[2] & 0xFF) >> 4;
        if (blockSizeKey == 0x06 || blockSizeKey == 0x07) {
            scratch.skipBytes(4);
            scratch.readEncodedLong();
        }
        int frameLength = FlacFrameReader.readSampleCount(scratch, blockSizeKey);
        // The position is rewound so that later readers see the packet from its first byte.
        scratch.setPosition(0);
        return frameLength;
    }

    /**
     * Keeps seek points and a pending target; -1 in seekPosition or frameOffset means not yet set.
     */
    private static final class SeekTable implements StreamSeeker {
        private FlacStreamInfo decoder;
        private FlacStreamInfo.SeekPoints frameInfo;
        private long seekPosition;

        private long frameOffset;

        public SeekTable(FlacStreamInfo decoder,
                         FlacStreamInfo.SeekPoints frameInfo) {
            this.decoder = decoder;
            this.frameInfo = frameInfo;
            frameOffset = -1;
            seekPosition = -1;
        }

        @Override
        public long getNextSeekPosition(DataInput input) {
            // A pending target is returned once as -(target + 2) and then cleared. For example,
            // 1000 gives -1002, and the next call gives -1.
            if (this.seekPosition >= 0) {
                long toReturn = seekPosition;
                seekPosition = -1;
                return -(toReturn + 2);
            }
            return -1;
        }

        @Override
        public SeekIndex createSeekMap() {
            // Fails until setFrameOffset has recorded the first frame's position.
            Preconditions3.checkState(frameOffset != -1);
            return new FlacSeekIndex(decoder, frameOffset);

        }

        @Override
        public void setSeekTarget(long timeUs) {
            // Finds the last sample number not above timeUs, comparing the time directly against
            // sampleNumbers, and stores it for getNextSeekPosition.
            long[] sampleNumbers = frameInfo.sampleNumbers;
            int index =
                    ArraySearch.binarySearchFloor(
                            sampleNumbers, timeUs, true, true);
            seekPosition = sampleNumbers[index];
        }

        public void setFrameOffset(long frameOffset) {
            this.frameOffset = frameOffset;
        }
    }
}
