/*
 * Merges consecutive TrueHD samples into groups of up to 16 before writing them to a TrackOutput.
 * sniff must mark the stream as started before appendSample records anything. Each group keeps the
 * first sample's time and flags, and flush writes whatever is pending.
 */
package com.huawei.hifolder;

import java.io.IOException;

public final class TrueHdSampleBuffer {
    private boolean started;
    private final byte[] syncBuffer = new byte[10];
    private long timeUs;
    private int size;
    private int nextOffset;
    private int sampleCount;
    private int flags;

    public void reset() {
        this.started = false;
        this.sampleCount = 0;
    }

    public void sniff(ExtractorInput input) throws IOException {
        if (!this.started) {
            input.c(this.syncBuffer, 0, this.syncBuffer.length);
            input.B();
            // Samples are collected only after a sniff whose Ac3Util.b result is non-zero; once
            // started, later sniff calls do nothing until reset.
            if (Ac3Util.b(this.syncBuffer) != 0) {
                this.started = true;
            }
        }
    }

    public void appendSample(TrackOutput output, long timeUs, int flags, int size, int offset,
                             TrackOutput.CryptoData cryptoData) {
        Assertions.b(this.nextOffset <= size + offset, "TrueHD chunk samples must be contiguous in the sample queue.");
        if (this.started) {
            // The first sample of a group sets its time and flags, and later samples only add
            // their size.
            if (this.sampleCount++ == 0) {
                this.timeUs = timeUs;
                this.flags = flags;
                this.size = 0;
            }
            this.size += size;
            this.nextOffset = offset;
            // For example, 16 samples of 100 bytes each become one 1600-byte sample at the first
            // sample's time.
            if (this.sampleCount >= 16) {
                flush(output, cryptoData);
            }
        }
    }

    public void flush(TrackOutput output, TrackOutput.CryptoData cryptoData) {
        if (this.sampleCount > 0) {
            // The offset written is that of the last sample appended.
            output.a(this.timeUs, this.flags, this.size, this.nextOffset, cryptoData);
            this.sampleCount = 0;
        }
    }
}
