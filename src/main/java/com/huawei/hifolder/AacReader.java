/*
 * Parses an audio byte stream into LATM frames (its Format uses audio/mp4a-latm) and hands each
 * frame's payload to a TrackOutput as one sample. The public data method runs a four-state machine
 * that finds two sync bytes, reads a 13-bit frame length and gathers the frame into packetBuffer,
 * whose array bitReader reads. parsePayload then reads the mux config, publishing a new Format
 * only when it changes, and commitSample writes the payload with a timestamp that moves on by
 * frameDurationUs. The track-creating method must run before any data arrives, because trackOutput
 * is set there.
 */
package com.huawei.hifolder;

import java.util.Collections;

public final class AacReader implements ElementaryStreamReader {
    private final ParsableBitArray bitReader;
    private int bytesRead;
    private int channelCount;
    private String codecString;
    private boolean otherDataPresent;
    private long otherDataLenBits;
    private final ParsableByteArray packetBuffer;
    private int frameLength;
    private int frameLengthType;
    private int sampleRate;
    /**
     * Second sync byte; its low five bits become the high part of the frame length.
     */
    private int syncHeader;
    private long timeUs;
    private String language;
    private int audioMuxVersion;
    private Format format;
    private long frameDurationUs;
    /**
     * 0 looks for the first sync byte, 1 checks the second, 2 reads the length byte, 3 gathers
     * frame bytes.
     */
    private int state;
    /**
     * Set once a mux config has been parsed; frames that reuse a config are dropped until then.
     */
    private boolean seenConfig;
    private int numSubframes;
    private final String trackId;
    private TrackOutput trackOutput;

    public AacReader(String trackId) {
        this.trackId = trackId;
        packetBuffer = new ParsableByteArray(1024);
        bitReader = new ParsableBitArray(packetBuffer.c());
        // no timestamp known yet
        timeUs = -9223372036854775807L;
    }

    /**
     * Reads a 2-bit count n, then (n+1)*8 bits as the value, so a count of 1 reads a 16-bit value.
     */
    private static long readEscapedLength(ParsableBitArray bitReader) {
        return bitReader.a((bitReader.a(2) + 1) * 8);
    }

    /**
     * Runs when a frame is longer than the current array; after packetBuffer.d(i), bitReader is
     * attached again to packetBuffer.c() so state 3 and commitSample keep using the same array.
     */
    private void resizeBuffer(int i) {
        packetBuffer.d(i);
        bitReader.a(packetBuffer.c());
    }

    /**
     * On a byte boundary, packetBuffer simply starts at that byte; otherwise the i*8 bits are
     * first copied to the start of the array so the sample is byte-aligned. Metadata is written
     * only when a timestamp is known, and each such sample moves timeUs on by one frame duration.
     */
    private void commitSample(ParsableBitArray bi, int i) {
        int bitPosition = bi.d();
        if ((bitPosition & 7) == 0) {
            packetBuffer.f(bitPosition >> 3);
        } else {
            bi.a(packetBuffer.c(), 0, i * 8);
            packetBuffer.f(0);
        }
        trackOutput.a(packetBuffer, i);
        long sampleTimeUs = timeUs;
        if (sampleTimeUs != -9223372036854775807L) {
            trackOutput.a(sampleTimeUs, 1, i, 0, null);
            timeUs += frameDurationUs;
        }
    }

    /**
     * When bi.e() is false the frame carries its own config, which is parsed and marks seenConfig;
     * when true the previous config is reused, and the frame is dropped if none was seen since the
     * last reset. Only audioMuxVersion 0 with numSubframes 0 is accepted.
     */
    private void parsePayload(ParsableBitArray bi) throws ParserException {
        if (!bi.e()) {
            seenConfig = true;
            parseStreamMuxConfig(bi);
        } else if (!seenConfig) {
            return;
        }
        if (audioMuxVersion != 0) {
            throw ParserException.a(null, null);
        } else if (numSubframes != 0) {
            throw ParserException.a(null, null);
        } else {
            commitSample(bi, readPayloadLength(bi));
            // Skips the bits that parseStreamMuxConfig counted as following the payload.
            if (otherDataPresent) {
                bi.d((int) otherDataLenBits);
            }
        }
    }

    /**
     * Returns the bits the config parse consumed by comparing bi.a() before and after; codec
     * string, sample rate and channel count are kept for the Format.
     */
    private int parseAudioSpecificConfig(ParsableBitArray bi) throws ParserException {
        int bitsLeft = bi.a();
        AacUtil.Config config = AacUtil.a(bi, true);
        codecString = config.c;
        sampleRate = config.a;
        channelCount = config.b;
        return bitsLeft - bi.a();
    }

    /**
     * Reads a 3-bit type and skips what follows: 8 bits for type 0, 9 for type 1, 6 for types 3 to
     * 5, 1 for types 6 and 7; type 2 throws. readPayloadLength later accepts only type 0.
     */
    private void parseFrameLengthType(ParsableBitArray bi) {
        this.frameLengthType = bi.a(3);
        int i = this.frameLengthType;
        int skipBits;
        if (i != 0) {
            if (i != 1) {
                if (i != 3 && i != 4 && i != 5) {
                    if (i != 6 && i != 7) {
                        throw new IllegalStateException();
                    }
                    bi.d(1);
                    return;
                }
                bi.d(6);
                return;
            }
            skipBits = 9;
        } else {
            skipBits = 8;
        }
        bi.d(skipBits);
    }

    /**
     * Sums bytes until one is below 255, so 255, 255, 10 gives 520.
     */
    private int readPayloadLength(ParsableBitArray bitReader) throws ParserException {
        if (this.frameLengthType != 0) {
            throw ParserException.a(null, null);
        }
        int length = 0;
        int value;
        do {
            value = bitReader.a(8);
            length += value;
        } while (value == 255);
        return length;
    }

    /**
     * Rejects a nonzero audioMuxVersion, numProgram or numLayer, and a clear flag after the
     * version fields.
     */
    private void parseStreamMuxConfig(ParsableBitArray bi) throws ParserException {
        boolean hasMore;
        int muxVersion = bi.a(1);
        this.audioMuxVersion = muxVersion == 1 ? bi.a(1) : 0;
        if (this.audioMuxVersion != 0) {
            throw ParserException.a(null, null);
        }
        if (muxVersion == 1) {
            // Read only to move past it; the value is discarded.
            readEscapedLength(bi);
        }
        if (!bi.e()) {
            throw ParserException.a(null, null);
        }
        this.numSubframes = bi.a(6);
        int numProgram = bi.a(4);
        int numLayer = bi.a(3);
        if (numProgram != 0 || numLayer != 0) {
            throw ParserException.a(null, null);
        }
        if (muxVersion == 0) {
            // The config is parsed once to measure it, then the reader rewinds and copies exactly
            // those bits into configBytes rounded up to whole bytes: 13 bits give 2 bytes.
            int startPosition = bi.d();
            int configBits = parseAudioSpecificConfig(bi);
            bi.c(startPosition);
            byte[] configBytes = new byte[(configBits + 7) / 8];
            bi.a(configBytes, 0, configBits);
            Format.Builder formatBuilder = new Format.Builder();
            formatBuilder.c(language);
            formatBuilder.f("audio/mp4a-latm");
            formatBuilder.a(codecString);
            formatBuilder.c(channelCount);
            formatBuilder.n(sampleRate);
            formatBuilder.a(Collections.singletonList(configBytes));
            formatBuilder.e(trackId);
            Format newFormat = formatBuilder.a();
            // An identical config leaves format, frame duration and track output untouched.
            if (!newFormat.equals(format)) {
                format = newFormat;
                // 1024 times one million divided by B; a B of 48000 gives 21333.
                frameDurationUs = 1024000000L / newFormat.B;
                trackOutput.a(newFormat);
            }
        } else {
            // Version 1 states the config length first; whatever the config parse did not consume
            // is skipped.
            bi.d(((int) readEscapedLength(bi)) - parseAudioSpecificConfig(bi));
        }
        parseFrameLengthType(bi);
        this.otherDataPresent = bi.e();
        this.otherDataLenBits = 0L;
        if (this.otherDataPresent) {
            if (muxVersion == 1) {
                this.otherDataLenBits = readEscapedLength(bi);
            } else {
                // Each round reads a continuation flag then 8 bits, shifting earlier bits up:
                // flags 1 then 0 with bytes 1 and 2 give 258.
                do {
                    hasMore = bi.e();
                    this.otherDataLenBits = (this.otherDataLenBits << 8) + bi.a(8);
                } while (hasMore);
            }
        }
        // A set flag is followed by 8 bits that are skipped.
        if (bi.e()) {
            bi.d(8);
        }
    }

    @Override
    public void a() {
        // Restarts the sync search and forgets the config, so frames are dropped until one carries
        // a new config.
        state = 0;
        timeUs = -9223372036854775807L;
        seenConfig = false;
    }

    @Override
    public void a(long timeUs, int flags) {
        // The unset value leaves any running timestamp in place.
        if (timeUs != -9223372036854775807L) {
            this.timeUs = timeUs;
        }
    }

    @Override
    public void a(ParsableByteArray data) throws ParserException {
        Assertions.b(trackOutput);
        // state, bytesRead and frameLength persist between calls, so a frame split across calls
        // resumes where it stopped.
        while (data.a() > 0) {
            int i = state;
            if (i != 0) {
                if (i != 1) {
                    if (i == 2) {
                        // Low five bits of the header byte above this byte: header 0xE1 with 0x20
                        // gives 288.
                        frameLength = ((syncHeader & ~0xe0) << 8) | data.u();
                        if (frameLength > packetBuffer.c().length) {
                            resizeBuffer(frameLength);
                        }
                        bytesRead = 0;
                        state = 3;
                    } else if (i == 3) {
                        // Copies no more than the rest of the frame; a short read stays in state 3
                        // for the next call.
                        int min = Math.min(data.a(), this.frameLength - this.bytesRead);
                        data.a(bitReader.a, bytesRead, min);
                        bytesRead += min;
                        if (bytesRead == frameLength) {
                            // Parsing starts at bit 0 of the gathered frame, then the search
                            // restarts.
                            bitReader.c(0);
                            parsePayload(bitReader);
                            state = 0;
                        } else {
                            continue;
                        }
                    } else {
                        throw new IllegalStateException();
                    }
                } else {
                    int headerByte = data.u();
                    if ((headerByte & 224) == 224) {
                        syncHeader = headerByte;
                        state = 2;
                    } else if (headerByte != 86) {
                        state = 0;
                    }
                }
            } else if (data.u() == 86) {
                state = 1;
            }
        }
    }

    @Override
    public void a(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
        idGenerator.a();
        trackOutput = extractorOutput.a(idGenerator.c(), 1);
        language = idGenerator.b();
    }

    @Override
    public void b() {
    }
}
