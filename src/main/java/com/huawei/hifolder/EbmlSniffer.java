/*
 * Decides whether an input starts with an EBML header by scanning its first bytes for the header
 * id and then walking the header's child elements. position counts every byte consumed so far, so
 * the walk can check that the children end exactly where the header's size says.
 */
package com.huawei.hifolder;

import java.io.IOException;

final class EbmlSniffer {

    private final ParsableByteArray scratch = new ParsableByteArray(8);

    private int position;

    public EbmlSniffer() {
    }

    /**
     * sniff
     *
     * @param input ExtractorInput
     * @return boolean
     * @throws IOException IOException
     */
    public boolean sniff(ExtractorInput input) throws IOException {
        long inputLength = input.getLength();
        int maxLengthBytes = 1024;
        // The scan limit is 1024 bytes, or the input length if that is known and smaller. Example:
        // a 500-byte input stops the search at 500.
        if (inputLength != -1 && inputLength <= maxLengthBytes) {
            maxLengthBytes = (int) inputLength;
        }
        input.c(scratch.c(), 0, 4);
        long varint = scratch.w();
        position = 4;
        // search for the EBML header id
        while (varint != 440786851L) {
            // One byte is shifted in per step; reaching the limit without a match means no EBML
            // header.
            if (++position == maxLengthBytes) {
                return false;
            }
            input.c(scratch.c(), 0, 1);
            varint = ((varint << 8) & ~0xFFL) | (scratch.c()[0] & 0xFF);
        }

        long headerSize = readUint(input);
        long headerEnd = position + headerSize;
        // A size of Long.MIN_VALUE marks an invalid first byte; a header that would reach or pass
        // the end of a known-length input is also rejected.
        if (headerSize == Long.MIN_VALUE || (inputLength != -1 && headerEnd >= inputLength)) {
            return false;
        }
        while (position < headerEnd) {
            if (readUint(input) == Long.MIN_VALUE) {
                return false;
            }
            long childSize = readUint(input);
            // Child sizes outside 0 to Integer.MAX_VALUE are rejected, because they are passed on
            // as an int.
            if (childSize < 0 || childSize > Integer.MAX_VALUE) {
                return false;
            }
            if (childSize != 0) {
                int sizeInt = (int) childSize;
                input.c(sizeInt);
                position += sizeInt;
            }
        }
        // Overshooting headerEnd fails, so children must fill the header exactly.
        return position == headerEnd;
    }

    /**
     * Reads a variable-length unsigned integer; the number of leading zero bits in the first byte
     * gives how many bytes follow.
     */
    private long readUint(ExtractorInput input) throws IOException {
        input.c(scratch.c(), 0, 1);
        int firstByte = scratch.c()[0] & 0xFF;
        // A zero first byte has no length marker bit, so it returns Long.MIN_VALUE as the failure
        // value.
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 0x80;
        int length = 0;
        // Example: first byte 0x40 finds the marker after one shift, so length is 1. The marker
        // bit is then cleared to 0 and one more byte is appended; a following 0x05 gives 5, and
        // position grows by 2.
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            length++;
        }
        firstByte &= ~mask;
        input.c(scratch.c(), 1, length);
        for (int i = 0; i < length; i++) {
            firstByte = (firstByte << 8) + (scratch.c()[1 + i] & 0xFF);
        }
        position += 1 + length;
        return firstByte;
    }

}
