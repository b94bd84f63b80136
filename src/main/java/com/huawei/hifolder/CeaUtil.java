/*
 * Finds caption data inside SEI messages and writes it to each given TrackOutput. parseSeiMessages
 * reads each message's type and size with readSeiPayloadSize, checks the header of type-4 payloads
 * against fixed values, and calls parseCcData on a match. It then jumps to the declared end of the
 * message, however much was read.
 */
package com.huawei.hifolder;

public final class CeaUtil {
    /**
     * Sums a run of 255 bytes plus the first byte below 255, so bytes 255, 255, 10 give 520;
     * returns -1 if the buffer ends first.
     */
    private static int readSeiPayloadSize(ParsableByteArray seiBuffer) {
        int payloadSize = 0;
        while (seiBuffer.bytesLeft() != 0) {
            int nextByte = seiBuffer.readUnsignedByte();
            payloadSize += nextByte;
            if (nextByte != 255) {
                return payloadSize;
            }
        }
        return -1;
    }

    public static void parseSeiMessages(long timeUs, ParsableByteArray seiBuffer, TrackOutput[] outputs) {
        // Two bytes are the least a message needs, one each for type and size.
        while (seiBuffer.bytesLeft() > 1) {
            int payloadTypeCode = readSeiPayloadSize(seiBuffer);
            int payloadSize = readSeiPayloadSize(seiBuffer);
            int nextPosition = seiBuffer.getPosition() + payloadSize;
            // A size of -1, or one running past the end, drops the rest of the buffer by jumping
            // to its limit.
            if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {
                Log2.d("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                nextPosition = seiBuffer.limit();
            } else if (payloadTypeCode == 4 && payloadSize >= 8) {
                boolean isCaptionData;
                int ituTT35CountryCode = seiBuffer.readUnsignedByte();
                int ituTT35Provider = seiBuffer.readUnsignedShort();
                int ituTT35UserIdentifier = 0;
                if (ituTT35Provider == 49) {
                    ituTT35UserIdentifier = seiBuffer.readInt();
                }
                int ituTT35UserDataType = seiBuffer.readUnsignedByte();
                if (ituTT35Provider == 47) {
                    seiBuffer.skipBytes(1);
                }
                if (ituTT35CountryCode != 181 || !(ituTT35Provider == 49 || ituTT35Provider == 47)) {
                    isCaptionData = false;
                } else {
                    isCaptionData = true;
                }
                // The user data type must also be 3, and provider 49 must carry the fixed
                // four-byte identifier.
                isCaptionData &= ituTT35UserDataType == 3;
                if (ituTT35Provider == 49) {
                    isCaptionData &= ituTT35UserIdentifier == 1195456820;
                }
                if (isCaptionData) {
                    parseCcData(timeUs, seiBuffer, outputs);
                }
            }
            // Repositioning from the declared size keeps the next message aligned whatever
            // parseCcData consumed.
            seiBuffer.setPosition(nextPosition);
        }
    }

    public static void parseCcData(long timeUs, ParsableByteArray ccDataBuffer, TrackOutput[] outputs) {
        boolean processCcData;
        int ccDataFlags = ccDataBuffer.readUnsignedByte();
        // When bit 64 is clear, only the flags byte is consumed.
        if ((ccDataFlags & 64) != 0) {
            processCcData = true;
        } else {
            processCcData = false;
        }
        if (processCcData) {
            ccDataBuffer.skipBytes(1);
            // The low five bits count three-byte entries: flags 0x45 give 5 * 3 = 15 bytes.
            int ccCount = (ccDataFlags & 31) * 3;
            int ccDataPosition = ccDataBuffer.getPosition();
            for (TrackOutput output : outputs) {
                // Rewinding lets every output receive the same ccCount bytes.
                ccDataBuffer.setPosition(ccDataPosition);
                output.sampleData(ccDataBuffer, ccCount);
                // metadata is only written when a timestamp is set
                if (timeUs != -9223372036854775807L) {
                    output.sampleMetadata(timeUs, 1, ccCount, 0, null);
                }
            }
        }
    }
}
