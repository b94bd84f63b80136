/*
 * Static byte-level helpers: finding the byte value 71, confirming it recurs at a 188-byte stride,
 * and pulling a PCR value out of a packet when its pid and flags match.
 */
package com.huawei.hifolder;

public final class TsUtil
{
  public static int findSyncByte(byte[] buffer, int startindex, int endindex)
  {
    int newindex = startindex;
    // Returns endindex when no 71 occurs in the range.
    while ((newindex < endindex) && (buffer[newindex] != 71)) {
      newindex++;
    }
    return newindex;
  }
  
  /**
   * Each failed check returns -9223372036854775807; the later checks require bit 0x800000 of
   * tsPacketHeader clear, bits 0x1FFF00 shifted right by 8 equal to pcrPid, and bit 0x20 set.
   */
  public static long readPcrFromPacket(ParsableByteArray pesBuffer, int startindex, int pcrPid)
  {
    pesBuffer.f(startindex);
    if (pesBuffer.a() < 5) {
      return -9223372036854775807L;
    }
    int tsPacketHeader = pesBuffer.h();
    if ((tsPacketHeader & 0x800000) != 0) {
      return -9223372036854775807L;
    }
    
    if ((tsPacketHeader & 0x1FFF00) >> 8 != pcrPid) {
      return -9223372036854775807L;
    }
    
    int adaptationFieldFlags = tsPacketHeader & 0x20;
    if (adaptationFieldFlags == 0) {
      return -9223372036854775807L;
    }
    
    // The value from pesBuffer.u() must be at least 7 and pesBuffer.a() at least 7 before the
    // flags value is taken; its 0x10 bit must be set.
    if ((pesBuffer.u() < 7) || (pesBuffer.a() < 7)) {
      return -9223372036854775807L;
    }
    int pcrFlags = pesBuffer.u();
    if ((pcrFlags & 0x10) != 0x10) {
      return -9223372036854775807L;
    }
    byte[] pcrBytes = new byte[6];
    pesBuffer.a(pcrBytes, 0, pcrBytes.length);
    long pcr = parsePcr(pcrBytes);
    return pcr;
  }
  
  private static long parsePcr(byte[] pcrBytes) {
    // Builds a 33-bit value from the first four bytes and the top bit of the fifth; the sixth byte
    // and the low seven bits of the fifth are ignored. For example, bytes 00 00 00 01 80 give
    // (1<<1)|1 = 3.
    return ((pcrBytes[0] & 0xFFL) << 25 | (pcrBytes[1] & 0xFFL) << 17 | (pcrBytes[2] & 0xFFL) << 9 | (pcrBytes[3] & 0xFFL) << 1 | (pcrBytes[4] & 0xFFL) >> 7);
  }
  
  public static boolean checkSyncPattern(byte[] buffer, int startindex, int endindex, int syncBytePosition)
  {
    int headIndex;
    int remainingSyncBytes = 5;
    // Nine positions at 188-byte steps around syncBytePosition are tested. Each out-of-range or
    // non-71 position resets the count, so five consecutive hits are needed. With start 0 and
    // position 752, hits at 0 through 752 return true at i = 0.
    for (int i = -4; i <= 4; i++) {
      headIndex = syncBytePosition + i * 188;
      if ((headIndex < startindex) || (headIndex >= endindex) || (buffer[headIndex] != 71))
      {
        remainingSyncBytes = 5;
      } else {
        remainingSyncBytes--;
        if (remainingSyncBytes == 0) return true;
      }
    }
    return false;
  }
}
