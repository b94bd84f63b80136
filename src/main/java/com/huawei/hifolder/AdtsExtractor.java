/*
 * Recognises and reads an ADTS audio stream. sniff looks for a run of consecutive frame headers
 * after any leading tags that skipId3Tag steps over. After init has attached adtsReader to the
 * output, readSample hands the input to adtsReader in chunks of up to 2048 bytes. When flag bit
 * 0x2 is set, or bit 0x1 is set and the input length is known, the first readSample scans up to
 * 1000 frames for an average size and builds a ConstantBitrateSeeker from it; otherwise a
 * ConstantSeekMap is output. readSample asserts that init ran first, and seek makes the next chunk
 * carry the new start time.
 */
package com.huawei.hifolder;

import java.io.EOFException;
import java.io.IOException;

public final class AdtsExtractor
  implements Extractor
{
  static {
    ExtractorsFactory factory = () -> new Extractor[] { new AdtsExtractor() };
  }

  private final int flags;
  private final AdtsReader adtsReader;
  /**
   * Reused for every chunk; its limit is reset to the byte count of each read.
   */
  private final ParsableByteArray frameBuffer;
  /**
   * Ten bytes covers the largest header handled here (the tag header in skipId3Tag); bitArray
   * wraps the same array, so its bit reads see whatever was last placed in scratch.
   */
  private final ParsableByteArray scratch;
  private final ParsableBitArray bitArray;
  private ExtractorOutput extractorOutput;
  private long startTimeUs;
  private boolean hasScanned;
  private boolean timestampSent;
  private boolean seekMapOutput;
  /**
   * Stays -1 until calculateAverageFrameSize finds at least one frame.
   */
  private int averageFrameSize;
  /**
   * Set once, by the first skipId3Tag call, to the offset just past the leading tags; it is the
   * start offset given to ConstantBitrateSeeker.
   */
  private long firstFramePosition;
  
  public AdtsExtractor()
  {
    this(0);
  }
  
  
  public AdtsExtractor(int flags)
  {
    // Bit 0x2 forces bit 0x1 on, so flags 2 become 3 and every check on 0x1 in readSample and
    // maybeOutputSeekMap also passes.
    this.flags = ((flags & 0x2) != 0 ? flags | 0x1 : flags);
    this.adtsReader = new AdtsReader(true);
    this.frameBuffer = new ParsableByteArray(2048);
    this.averageFrameSize = -1;
    this.firstFramePosition = -1L;
    this.scratch = new ParsableByteArray(10);
    this.bitArray = new ParsableBitArray(scratch.c());
  }
  

  @Override
  public boolean sniff(ExtractorInput input)
    throws IOException
  {
    // Frames must begin right after the tags, and the search covers at most 8192 bytes from there.
    int startPosition = skipId3Tag(input);
    int headerPosition = startPosition;
    int validFrameCount = 0;
    int totalValidFramesSize = 0;
    do
    {
      input.c(scratch.c(), 0, 2);
      scratch.f(0);
      if (AdtsReader.a(scratch.A()))
      {
        validFrameCount++;
        // The check runs before the current frame is added. For example, with four 100-byte frames
        // the fourth header arrives with a count of 4 and a total of 300, and 300 > 188 returns
        // true.
        if (validFrameCount >= 4) {
          if (totalValidFramesSize > 188) {
            return true;
          }
        }
        
        input.c(scratch.c(), 0, 4);
        bitArray.c(14);
        int frameSize = bitArray.a(13);
        // Six header bytes (2 + 4) are already counted, so only frameSize - 6 remain; sizes of 6
        // or less are treated as no frame.
        if (frameSize > 6) {
          input.c(frameSize - 6);
          totalValidFramesSize += frameSize;
          continue;
        }
      }
      // No valid frame here: restart the search one byte further on
      headerPosition++;
      
      // The counters reset, so the frames that count must follow one another with no gap.
      input.B();
      input.c(headerPosition);
      validFrameCount = 0;
      totalValidFramesSize = 0;
    } while (headerPosition - startPosition < 8192);
    return false;
  }
  

  @Override
  public void init(ExtractorOutput output)
  {
    this.extractorOutput = output;
    adtsReader.a(output, new DvbInfo.TrackIdentifier(0, 1));
    extractorOutput.b();
  }
  

  @Override
  public void seek(long position, long timeUs)
  {
    // Clearing timestampSent makes readSample pass startTimeUs to adtsReader again with the next
    // chunk.
    timestampSent = false;
    adtsReader.a();
    startTimeUs = timeUs;
  }
  

  @Override
  public void release() {}
  

  @Override
  public int readSample(ExtractorInput input, PositionHolder positionHolder)
    throws IOException
  {
    Assertions.b(extractorOutput);
    long inputLength = input.getLength();
    // Average-size scanning needs bit 0x2, or bit 0x1 together with a known length (not -1).
    boolean canConstantBitrateSeek = ((flags & 0x2) != 0) || (((flags & 0x1) != 0) && (inputLength != -1L));
    if (canConstantBitrateSeek) {
      calculateAverageFrameSize(input);
    }
    int bytesRead = input.a(frameBuffer.c(), 0, 2048);
    boolean readEndOfStream = bytesRead == -1;
    // Called before the end check, so a seek map can still be output when the stream ends.
    maybeOutputSeekMap(inputLength, readEndOfStream);
    if (readEndOfStream) {
      return -1;
    }
    frameBuffer.f(0);
    frameBuffer.e(bytesRead);
    if (!timestampSent) {
      // Only the first chunk after construction or seek carries the start time.
      adtsReader.a(startTimeUs, 4);
      timestampSent = true;
    }
    adtsReader.a(frameBuffer);
    return 0;
  }
  
  private void maybeOutputSeekMap(long inputLength, boolean readEndOfStream) {
    // A seek map is output at most once.
    if (seekMapOutput) {
      return;
    }
    boolean hasCalculatedAverageFrameSize = ((flags & 0x1) != 0) && (averageFrameSize > 0);
    // While adtsReader.c() still equals the constant and the stream has not ended, output waits;
    // at end of stream the ConstantSeekMap branch is taken instead.
    if ((hasCalculatedAverageFrameSize) && (adtsReader.c() == -9223372036854775807L) && (!readEndOfStream))
    {
      return;
    }
    if ((hasCalculatedAverageFrameSize) && (adtsReader.c() != -9223372036854775807L))
    {
      boolean hasEstimatedPcrDuration = (flags & 0x2) != 0;
      extractorOutput.a(getConstantBitrateSeekMap(inputLength, hasEstimatedPcrDuration));
    }
    else
    {
      extractorOutput.a(new SeekMap3.ConstantSeekMap(-9223372036854775807L));
    }
    seekMapOutput = true;
  }
  
  private SeekMap3 getConstantBitrateSeekMap(long inputLength, boolean usePcrDuration) {
    int bitrate = getBitrate(averageFrameSize, adtsReader.c());
    return new ConstantBitrateSeeker(inputLength, firstFramePosition, bitrate, averageFrameSize, usePcrDuration);
  }
  
  private static int getBitrate(int averageFrameSize, long durationUs) {
    // Long arithmetic keeps the product from overflowing. For example, 400 bytes over 23220 gives
    // 3,200,000,000 / 23220 = 137812 after truncation.
    return (int)(averageFrameSize * 8L * 1000000L / durationUs);
  }
  
  private void calculateAverageFrameSize(ExtractorInput input) throws IOException {
    // hasScanned is set on every exit, including the malformed throw, so the scan never repeats.
    if (hasScanned) {
      return;
    }
    
    averageFrameSize = -1;
    
    input.B();
    // Tags are skipped only when input.A() returns 0.
    if (input.A() == 0L) {
      skipId3Tag(input);
    }
    int frameCount = 0;
    long totalFrameSize = 0L;
    try {
      int frameSize;
      do {
        if (!input.b(scratch.c(), 0, 2, true)) {
          break;
        }
        scratch.f(0);
        if (!AdtsReader.a(scratch.A())) {
          // A non-header discards the partial count, so averageFrameSize ends at -1.
          frameCount = 0;
          break;
        }
        if (!input.b(scratch.c(), 0, 4, true)) {
          break;
        }
        bitArray.c(14);
        frameSize = bitArray.a(13);
        if (frameSize <= 6) {
          hasScanned = true;
          throw ParseException.create("Malformed ADTS stream", null);
        }
        totalFrameSize += frameSize;
        // At most 1000 frames are sampled.
        if (++frameCount == 1000) break;
      } while (input.a(frameSize - 6, true));
    }
    catch (EOFException e)
    {
      // reaching the end of the input just ends the scan
    }
    input.B();
    if (frameCount > 0) {
      // Integer mean; for example, frames of 300, 310 and 320 bytes give 310.
      averageFrameSize = ((int)(totalFrameSize / frameCount));
    } else {
      averageFrameSize = -1;
    }
    hasScanned = true;
  }
  
  private int skipId3Tag(ExtractorInput input) throws IOException
  {
    // Each tag adds its length plus 10 header bytes; one tag of length 1000 gives 1010.
    int startPosition = 0;
    while (true)
    {
      input.c(scratch.c(), 0, 10);
      scratch.f(0);
      if (scratch.x() != 4801587) {
        break;
      }
      scratch.g(3);
      int length = scratch.t();
      startPosition += length + 10;
      input.c(length);
    }
    
    input.B();
    input.c(startPosition);
    // Only the first call records the offset.
    if (firstFramePosition == -1L) {
      firstFramePosition = startPosition;
    }
    return startPosition;
  }
}
