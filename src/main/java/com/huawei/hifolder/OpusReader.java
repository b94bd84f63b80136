/*
 * Reads Opus header packets into a stream Format: an OpusHead packet yields the base audio/opus
 * format at 48 kHz, a later OpusTags packet adds its comments as metadata, and payload packets are
 * timed from their encoded duration. The tagsRead flag makes tags apply once per stream until
 * reset(true) clears it.
 */
package com.huawei.hifolder;

import com.google.android.exoplayer2.metadata.Metadata;

import java.util.Arrays;
import java.util.List;

final class OpusReader extends StreamReader {

    private static final byte[] opusHeadMagic = {
            'O', 'p', 'u', 's', 'H', 'e', 'a', 'd'
    };
    private static final byte[] opusTagsMagic = {
            'O', 'p', 'u', 's', 'T', 'a', 'g', 's'
    };
    private boolean tagsRead;

    public static boolean isOpusHeader(ParsableByteArray packet) {
        return matchesPrefix(packet, opusHeadMagic);
    }

    @Override
    protected long preparePayload(ParsableByteArray packet) {
        return convertTimeToGranule(OpusUtil.getPacketDurationUs(packet.getData()));
    }

    @Override
    protected void reset(boolean reset) {
        super.reset(reset);
        if (reset) {
            tagsRead = false;
        }
    }

    @Override
    protected boolean readHeaders(ParsableByteArray packet, long packetPosition, StreamReader.SetupData setupData)
            throws ParseException {
        Format.FormatBuilder formatBuilder;
        if (matchesPrefix(packet, opusHeadMagic)) {
            // Copies only up to limit so bytes past the packet end stay out of the initialization
            // data.
            byte[] headerData = Arrays.copyOf(packet.getData(), packet.limit());
            int channelCount = OpusUtil.getChannelCount(headerData);
            List<byte[]> initializationData = OpusUtil.buildInitializationData(headerData);
            // A format already set by an earlier head packet is kept unchanged.
            if (setupData.format != null) {
                return true;
            }
            formatBuilder = new Format.FormatBuilder();
            formatBuilder.setSampleMimeType("audio/opus");
            formatBuilder.setChannelCount(channelCount);
            formatBuilder.setSampleRate(48_000);
            formatBuilder.setInitializationData(initializationData);
        } else {
            // A packet that is neither head nor tags takes the only path returning false, and it
            // requires that a format already exists.
            if (!matchesPrefix(packet, opusTagsMagic)) {
                Assertions.checkNotNull(setupData.format);
                return false;
            }

            Assertions.checkNotNull(setupData.format);
            if (tagsRead) {
                return true;
            }
            tagsRead = true;
            // Skips the magic so the comment header is parsed from the bytes that follow it.
            packet.skipBytes(opusTagsMagic.length);
            Metadata tags = VorbisUtil.parseVorbisComments(
                    ImmutableList.copyOf(VorbisUtil.readVorbisCommentHeader(packet, false, false).comments));
            if (tags == null) {
                return true;
            }
            Format sourceFormat = setupData.format;
            // Builds from the current format so only its metadata changes.
            formatBuilder = sourceFormat.buildUpon();
            formatBuilder.setMetadata(tags.a(sourceFormat.metadata));
        }

        setupData.format = formatBuilder.build();
        return true;
    }

    /**
     * Peeks at the next bytes without consuming them: the position is restored, and a packet with
     * fewer bytes left than the prefix returns false.
     */
    private static boolean matchesPrefix(ParsableByteArray packet, byte[] expectedPrefix) {
        if (packet.bytesLeft() < expectedPrefix.length) {
            return false;
        }
        int startPosition = packet.getPosition();
        byte[] prefixBytes = new byte[expectedPrefix.length];
        packet.readBytes(prefixBytes, 0, expectedPrefix.length);
        packet.setPosition(startPosition);
        return Arrays.equals(prefixBytes, expectedPrefix);
    }

}
