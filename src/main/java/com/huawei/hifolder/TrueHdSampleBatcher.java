/*
 * Groups consecutive TrueHD samples into chunks and reports each chunk to a SampleOutput as a
 * single sample's metadata. sniffHeader must find a header with a nonzero sample count before
 * queueChunk records anything. queueChunk then sums sizes and flushes every 16 samples, while
 * flushChunk emits any partial chunk. reset clears both the started flag and the pending count.
 */
package com.huawei.hifolder;

import java.io.IOException;

public final class TrueHdSampleBatcher {
    private int accumulatedSize;
    private int chunkSampleCount;
    private long firstTimeUs;
    private int firstSampleOffset;
    private final byte[] headerBuffer = new byte[10];
    private int lastSampleEnd;
    private boolean started;

    public void flushChunk(SampleOutput output, SampleOutput.CryptoData cryptoData) {
        if (this.chunkSampleCount > 0) {
            output.sampleMetadata(this.firstTimeUs, this.firstSampleOffset, this.accumulatedSize, this.lastSampleEnd, cryptoData);
            this.chunkSampleCount = 0;
        }
    }

    public void reset() {
        this.started = false;
        this.chunkSampleCount = 0;
    }

    public void queueChunk(SampleOutput output, long timeUs, int type, int size, int offset, SampleOutput.CryptoData cryptoData) {
        // Requires that the end recorded for the previous sample is no greater than this call's
        // size plus offset.
        Preconditions3.checkStateWithMessage(this.lastSampleEnd <= size + offset, "TrueHD chunk samples must be contiguous in the sample queue.");
        if (!this.started) {
            return;
        }
        int i = this.chunkSampleCount;
        this.chunkSampleCount = i + 1;
        // The first sample of a chunk fixes the chunk's time and the second metadata argument, and
        // it restarts the size sum.
        if (i == 0) {
            this.firstTimeUs = timeUs;
            this.firstSampleOffset = type;
            this.accumulatedSize = 0;
        }
        this.accumulatedSize += size;
        this.lastSampleEnd = offset;
        // For example, the 16th queued sample raises the count to 16 and flushes at once,
        // reporting the first sample's time and the summed size.
        if (this.chunkSampleCount >= 16) {
            flushChunk(output, cryptoData);
        }
    }

    public void sniffHeader(DataInput input) throws IOException {
        if (!this.started) {
            // Peeks 10 bytes and then resets the peek position, so the header is examined without
            // being consumed.
            input.peekFully(this.headerBuffer, 0, 10);
            input.resetPeekPosition();
            if (AudioSyncframeUtil.parseTrueHdSampleCount(this.headerBuffer) != 0) {
                this.started = true;
            }
        }
    }
}
