/*
 * Byte string that reads the segments of a Buffer in place instead of copying them. The
 * constructor keeps each segment's data array plus a directory whose first half holds each
 * segment's running end offset within this string and whose second half holds its start position
 * inside its array. segmentIndex searches the first half to find the segment holding a position,
 * and byteAt, rangeEquals, writeTo, hashCode and toByteArray walk segments with these offsets.
 * Text, hex and digest operations copy everything into a plain ByteString2 and delegate to it.
 */
package com.huawei.hifolder;

import java.util.Arrays;

public final class SegmentedByteString extends ByteString2 {
    public final transient byte[][] segments;
    public final transient int[] directory;

    public SegmentedByteString(Buffer buffer, int byteCount) {
        super(null);
        // Fails early unless byteCount fits within the buffer's size.
        ByteUtils.checkOffsetAndCount(buffer.size, 0, (long) byteCount);
        int offset = 0;
        int segmentCount = 0;
        // First pass only counts the segments covering byteCount bytes so the arrays can be sized;
        // an empty segment in that range raises AssertionError.
        for (Segment s = buffer.head; offset < byteCount; s = s.next) {
            if (s.limit != s.pos) {
                offset += s.limit - s.pos;
                segmentCount++;
            } else {
                throw new AssertionError("s.limit == s.pos");
            }
        }
        this.segments = new byte[segmentCount][];
        this.directory = new int[(segmentCount * 2)];
        int offset2 = 0;
        int segmentCount2 = 0;
        // Second pass fills the directory. Example: segments of 4 and 6 bytes starting at
        // positions 0 and 2, with byteCount 8, give directory [4, 8, 0, 2], the last end offset
        // clamped to byteCount.
        for (Segment s2 = buffer.head; offset2 < byteCount; s2 = s2.next) {
            byte[][] bArr = this.segments;
            bArr[segmentCount2] = s2.data;
            offset2 += s2.limit - s2.pos;
            if (offset2 > byteCount) {
                offset2 = byteCount;
            }
            int[] iArr = this.directory;
            iArr[segmentCount2] = offset2;
            iArr[bArr.length + segmentCount2] = s2.pos;
            // Each segment whose data array is now referenced here is flagged shared.
            s2.shared = true;
            segmentCount2++;
        }
    }

    private int segmentIndex(int pos) {
        // Searches for pos + 1 among end offsets: an exact hit is the segment ending at pos + 1,
        // otherwise ~i is the first segment ending beyond pos. With ends [4, 8], pos 3 finds index
        // 0, while pos 4 gets -2 and ~(-2) is 1.
        int i = Arrays.binarySearch(this.directory, 0, this.segments.length, pos + 1);
        return i >= 0 ? i : i ^ -1;
    }

    private ByteString2 asByteString() {
        return new ByteString2(toByteArray());
    }

    @Override // com.huawei.hifolder.ByteString2
    public byte byteAt(int pos) {
        // Bounds check against the total size, which is the last end offset.
        ByteUtils.checkOffsetAndCount((long) this.directory[this.segments.length - 1], (long) pos, 1);
        int segment = segmentIndex(pos);
        // Index in the segment is pos minus the previous segment's end plus the segment's start.
        // Example: pos 6 with directory [4, 8, 0, 2] is segment 1, array index 6 - 4 + 2 = 4.
        return this.segments[segment][(pos - (segment == 0 ? 0 : this.directory[segment - 1])) + this.directory[segment + this.segments.length]];
    }

    @Override // com.huawei.hifolder.ByteString2
    public ByteString2 substring(int beginIndex, int endIndex) {
        // Copies all bytes into one array first, then takes the substring from that copy.
        return asByteString().substring(beginIndex, endIndex);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ByteString2)) {
            return false;
        }
        ByteString2 that = (ByteString2) o;
        // Any ByteString2 of the same size and bytes is equal, whatever its class.
        if (that.size() == size() && rangeEquals(0, that, 0, size())) {
            return true;
        }
        return false;
    }

    @Override // com.huawei.hifolder.ByteString2
    public void writeTo(Buffer buffer) {
        int s = 0;
        int pos = 0;
        while (s < this.segments.length) {
            int offset = this.directory[this.segments.length + s];
            int limit = this.directory[s];
            // Each new segment reuses this segment's data array for limit - pos bytes from its
            // start position; it joins the buffer's circular list at the tail, before head, or
            // becomes a one-segment ring when the buffer is empty.
            Segment segment = new Segment(this.segments[s], offset, (limit - pos) + offset, true, false);
            Segment segment2 = buffer.head;
            if (segment2 == null) {
                segment.prev = segment;
                segment.next = segment;
                buffer.head = segment;
            } else {
                segment2.prev.push(segment);
            }
            s++;
            pos = limit;
        }
        // pos now equals the last end offset, the total bytes appended.
        buffer.size += (long) pos;
    }

    @Override // com.huawei.hifolder.ByteString2
    public boolean rangeEquals(int offset, ByteString2 other, int otherOffset, int byteCount) {
        // Rejects a negative offset or a range running past the end.
        if (offset < 0 || offset > size() - byteCount) {
            return false;
        }
        int s = segmentIndex(offset);
        int i = otherOffset;
        while (byteCount > 0) {
            boolean z = false;
            int segmentOffset = s == 0 ? 0 : this.directory[s - 1];
            // stepSize is the smaller of the bytes left to compare and the bytes left in segment s
            // after offset; each round then moves to the next segment.
            int stepSize = Math.min(byteCount, segmentOffset + (this.directory[s] - segmentOffset) - offset);
            // Compares this segment's slice by calling other's byte-array overload, the slice
            // starting at the segment's start plus offset within the segment.
            if (other.rangeEquals(i, this.segments[s], (this.directory[this.segments.length + s] + offset) - segmentOffset, stepSize)) {
                z = true;
            }
            if (!z) {
                return false;
            }
            offset += stepSize;
            i += stepSize;
            byteCount -= stepSize;
            s++;
        }
        return true;
    }

    @Override // com.huawei.hifolder.ByteString2
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        if (offset < 0 || offset > size() - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        int s = segmentIndex(offset);
        int offset2 = offset;
        int otherOffset2 = otherOffset;
        while (byteCount > 0) {
            int segmentOffset = s == 0 ? 0 : this.directory[s - 1];
            int stepSize = Math.min(byteCount, segmentOffset + (this.directory[s] - segmentOffset) - offset2);
            if (!ByteUtils.rangeEquals(this.segments[s], (offset2 - segmentOffset) + this.directory[this.segments.length + s], other, otherOffset2, stepSize)) {
                return false;
            }
            offset2 += stepSize;
            otherOffset2 += stepSize;
            byteCount -= stepSize;
            s++;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A stored hash of 0 is treated as not yet computed.
        int result = this.hash;
        if (result != 0) {
            return result;
        }
        int s = 0;
        int result2 = 1;
        int pos = 0;
        while (s < this.segments.length) {
            byte[] segment = this.segments[s];
            int offset = this.directory[this.segments.length + s];
            int limit = this.directory[s];
            int i = (limit - pos) + offset;
            while (offset < i) {
                // Folds every byte in string order into a 31-multiplier polynomial starting from
                // 1; bytes are signed, so values above 127 add negatively.
                result2 = (result2 * 31) + segment[offset];
                offset++;
            }
            s++;
            pos = limit;
        }
        this.hash = result2;
        return result2;
    }

    @Override // com.huawei.hifolder.ByteString2
    public String base64() {
        return asByteString().base64();
    }

    @Override // com.huawei.hifolder.ByteString2
    public String utf8() {
        return asByteString().utf8();
    }

    @Override // com.huawei.hifolder.ByteString2
    public ByteString2 toAsciiLowercase() {
        return asByteString().toAsciiLowercase();
    }

    @Override // com.huawei.hifolder.ByteString2
    public ByteString2 toAsciiUppercase() {
        return asByteString().toAsciiUppercase();
    }

    @Override // com.huawei.hifolder.ByteString2
    public int size() {
        return this.directory[this.segments.length - 1];
    }

    @Override // com.huawei.hifolder.ByteString2
    public ByteString2 md5() {
        return asByteString().md5();
    }

    @Override // com.huawei.hifolder.ByteString2
    public byte[] toByteArray() {
        // Each segment's slice of limit - pos bytes is copied to result at pos, its start offset
        // within this string.
        byte[] result = new byte[this.directory[this.segments.length - 1]];
        int segment = 0;
        int pos = 0;
        while (segment < this.segments.length) {
            int offset = this.directory[this.segments.length + segment];
            int limit = this.directory[segment];
            System.arraycopy(this.segments[segment], offset, result, pos, limit - pos);
            segment++;
            pos = limit;
        }
        return result;
    }

    @Override // com.huawei.hifolder.ByteString2
    public String toString() {
        return asByteString().toString();
    }

    @Override // com.huawei.hifolder.ByteString2
    public String hex() {
        return asByteString().hex();
    }
}
