/*
 * Reads a profile number and a level from a bit stream and builds a codec string from them.
 * Unsupported profiles give null; otherwise the result is an immutable holder of all three values.
 */
package com.huawei.hifolder;

public final class CodecProfile {
   
    public final int profile;
    public final int level;
   
    public final String codecString;

    private CodecProfile(int profile, int level, String codecString) {
        this.profile = profile;
        this.level = level;
        this.codecString = codecString;
    }

    public static CodecProfile parse(BitStreamReader bitStreamReader) {
        String prefix;
        bitStreamReader.skipBytes(2);
        int firstByte = bitStreamReader.readUnsignedByte();
        // The profile is the upper seven bits of the third byte. Its lowest bit becomes bit 5 of
        // the six-bit level, and the top five bits of the next byte fill the rest.
        int profile = firstByte >> 1;
        int levelLowBits = (bitStreamReader.readUnsignedByte() >> 3) & 0x1f;
        // Example: bytes 0x11 then 0x18 give profile 8, and level (1 << 5) | 3 = 35, so the string
        // becomes hev1.08.35.
        int level = ((firstByte & 1) << 5) | levelLowBits;
        if (profile == 4 || profile == 5 || profile == 7) {
            prefix = "dvhe";
        } else if (profile == 8) {
            prefix = "hev1";
        } else if (profile != 9) {
            return null;
        } else {
            prefix = "avc3";
        }
        // Profile is always written with a leading zero, level only when below 10
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(".0");
        sb.append(profile);
        sb.append(level < 10 ? ".0" : ".");
        sb.append(level);
        return new CodecProfile(profile, level, sb.toString());
    }
}
