package com.huawei.hifolder;

import java.io.IOException;
import java.util.Arrays;

final class OggPacketReader {

    private final OggPageHeader oggPage = new OggPageHeader();
    /**
     * 65025 is 255 × 255, the largest payload one page can hold: 255 segments of at most 255 bytes
     * each.
     */
    private final BitStreamReader payload = new BitStreamReader(new byte[65025], 0);

    /**
     * A segmentIndex of -1 means the next read starts at a new page header.
     */
    private int segmentIndex = -1;
    /**
     * Set as a side effect of readSegmentLength: the number of lacing values it consumed.
     */
    private int bytePosition;

    private boolean packetComplete;

    /**
     * Resets the reader.
     */
    public void reset() {
        oggPage.reset();
        payload.reset(0);
        segmentIndex = -1;
        packetComplete = false;
    }

    /**
     * Peeks and reads the next packet into {@link #getPayload()} and {@link #getPageHeader()}.
     *
     * @param input   The {@link DataInput} to read packet data.
     * @return Whether a packet was successfully peeked.
     * @throws IOException If reading data fails or the stream is invalid.
     */
    public boolean readPacket(DataInput input) throws IOException {
        Preconditions3.checkState(input != null);

        // The previous call returned a finished packet, so its bytes are discarded before
        // collecting the next one.
        if (packetComplete) {
            packetComplete = false;
            payload.reset(0);
        }

        while (!packetComplete) {
            if (segmentIndex < 0) {
                // We're at the start of a page.
                if (!oggPage.findPage(input) || !oggPage.readHeader(input, true)) {
                    return false;
                }
                // The skip count starts at the peeked header size, so the header itself is
                // consumed.
                int segmentCount = oggPage.headerSize;
                int firstSegmentIndex = 0;

                // If the page continues a packet whose start was never read, that fragment is
                // skipped. For example, lacing values [255, 10, 20] skip header + 265 bytes and
                // start at index 2.
                if ((oggPage.type & 0x01) == 0x01 && payload.limit() == 0) {
                    segmentCount += readSegmentLength(0);
                    firstSegmentIndex += bytePosition;
                }
                if (!InputHelper.skipFully(
                        input, segmentCount)) {
                    return false;
                }
                segmentIndex = firstSegmentIndex;
            }

            // A packet may span several lacing values and several pages. Bytes accumulate in
            // payload until it ends.
            int segmentLength = readSegmentLength(segmentIndex);
            int newSegmentIndex = segmentIndex + bytePosition;
            // A total length of zero adds nothing and leaves the packet open, so reading moves on
            // to the next segment.
            if (segmentLength > 0) {
                payload.ensureCapacity(payload.limit() + segmentLength);
                if (!InputHelper.readFully(
                        input,
                        payload.getData(),
                        payload.limit(),
                        segmentLength)) {
                    return false;

                }
                payload.setLimit(payload.limit() + segmentLength);
                // A final lacing value below 255 ends the packet. A value of 255 means it
                // continues, possibly on the next page.
                packetComplete =
                        oggPage.segmentTable[newSegmentIndex - 1] != 255;
            }
            // If we've reached the end of the page then reset the segment index for the next page.
            segmentIndex = newSegmentIndex == oggPage.segmentCount ? -1 : newSegmentIndex;
        }
        return true;
    }

    /**
     * Returns the buffer holding the packet data.
     */
    public BitStreamReader getPayload() {
        return payload;
    }

    /**
     * Returns the most recently read page header.
     */
    public OggPageHeader getPageHeader() {
        return oggPage;
    }

    /**
     * Trims the payload array to
     * {@code Math.max(65025, payload.limit())} bytes.
     */
    public void trimPayload() {
        // Nothing to do when the array is still the default size.
        if (payload.getData().length == 65025) {
            return;
        }
        // Shrinks an array grown by ensureCapacity back down, but never below the bytes currently
        // held.
        payload.setData(Arrays.copyOf(payload.getData(), Math.max(65025, payload.limit())),
                payload.limit());
    }

    /**
     * Sums lacing values from segmentIndex until one is below 255 or the table ends. For example,
     * [255, 255, 7] gives 517 with bytePosition 3.
     */
    private int readSegmentLength(int segmentIndex) {
        int segmentLength = 0;
        int segmentCount;
        bytePosition = 0;
        do {
            if (bytePosition + segmentIndex >= oggPage.segmentCount) {
                break;
            }
            segmentCount = oggPage.segmentTable[bytePosition + segmentIndex];
            segmentLength += segmentCount;
            bytePosition++;
        } while (segmentCount == 255);
        return segmentLength;
    }
}
