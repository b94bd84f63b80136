/*
 * Splits an AC-3 style byte stream into whole frames and passes each frame to a TrackOutput as one
 * sample. a(ParsableByteArray) runs a three-state machine. skipToSyncWord scans for the 0x0B 0x77
 * sync word, copyBytes gathers a 128-byte header, parseHeader turns that header into a Format and
 * a frame length, and the rest of the frame is then streamed out until frameSize bytes are
 * counted. bytesWritten and lastWasSyncByte carry progress between calls, so a frame or a sync
 * word may span several input chunks. The two-argument a must run before any data is fed, because
 * it creates output.
 */
package com.huawei.hifolder;

public final class Ac3Reader implements ElementaryStreamReader {
    /**
     * Duration of one frame in microseconds, set by parseHeader and added to timeUs after each
     * frame is emitted.
     */
    private long sampleDurationUs;

    private String trackId;

    private int frameSize;

    private final ParsableBitArray headerBits;
    private final ParsableByteArray headerBytes;

    private static final int STATE_FINDING_SYNC = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_SAMPLE = 2;
    private final String language;

    private int state;
    /**
     * Bytes of the current frame taken so far, counting the two sync bytes and the header, so it
     * can be compared directly with frameSize.
     */
    private int bytesWritten;
    /**
     * True when the last byte scanned was 0x0B, so a sync word split across two input chunks is
     * still found.
     */
    private boolean lastWasSyncByte;
    private long timeUs;

    private TrackOutput output;
    private Format format;

    public Ac3Reader() {
        this(null);
    }
    public Ac3Reader(String language) {
        headerBits = new ParsableBitArray(new byte[128]);
        headerBytes = new ParsableByteArray(headerBits.a);
        state = STATE_FINDING_SYNC;
        // This value marks an unknown timestamp: a(long, int) ignores it, and no sample metadata
        // is written while timeUs holds it.
        timeUs = -9223372036854775807L;
        this.language = language;
    }

    @Override
    public void a() {
        // Drops any partial frame but keeps the Format, so parseHeader only emits a new Format if
        // the next header differs.
        state = STATE_FINDING_SYNC;
        bytesWritten = 0;
        lastWasSyncByte = false;
        timeUs = -9223372036854775807L;
    }

    @Override
    public void a(long timeUs, int flags) {
        // Ignores the unset marker, so an earlier known time and its per-frame advance are kept.
        if (timeUs != -9223372036854775807L) {
            this.timeUs = timeUs;
        }
    }

    @Override
    public void a(ParsableByteArray data) {
        Assertions.b(output);

        // Each pass handles one state and may switch to the next, so a single chunk can finish
        // several frames.
        while (data.a() > 0) {
            switch (state) {
                case STATE_FINDING_SYNC:
                    if (skipToSyncWord(data)) {
                        // We've found what looks like the start of an E-AC-3 frame. Continue.
                        state = STATE_READING_HEADER;
                        // skipToSyncWord consumed the sync word, so it is written back here to
                        // keep the stored header complete from byte 0.
                        headerBytes.c()[0] = 0x0B;
                        headerBytes.c()[1] = 0x77;
                        bytesWritten = 2;
                    }
                    break;

                    case STATE_READING_HEADER:
                        // Read in the rest of the frame header (i.e. bytesWritten >= 2)
                        if (copyBytes(data, headerBytes.c(), 128)) {
                            parseHeader();
                            headerBytes.f(0);
                            output.a(headerBytes, 128);
                            state = STATE_READING_SAMPLE;
                        }
                        break;
                    case STATE_READING_SAMPLE:
                        // Write data into the output
                        int bytesToOutput = Math.min(data.a(), frameSize - bytesWritten);
                        output.a(data, bytesToOutput);
                        bytesWritten += bytesToOutput;
                        if (bytesWritten == frameSize) {
                            // A frame whose time is unknown is still written but gets no sample
                            // metadata, and timeUs is not advanced.
                            if (timeUs != -9223372036854775807L) {
                                output.a(timeUs, 1, frameSize,
                                        0, null);
                                timeUs += sampleDurationUs;
                            }
                            state = STATE_FINDING_SYNC;
                        }
                        break;
            }
        }
    }

    @Override
    public void a(ExtractorOutput extractorOutput, DvbInfo.TrackIdentifier trackIdentifier) {
        // Sets trackId before parseHeader uses it for the Format, and creates the output that
        // every data path writes to.
        trackIdentifier.generateNewId();
        trackId = trackIdentifier.getFormatId();
        output = extractorOutput.track(trackIdentifier.getTrackId(), 1);
    }

    @Override
    public void b() {

    }

    private boolean copyBytes(ParsableByteArray from, byte[] to,  int targetLength) {
        // Resumes at bytesWritten, so a header cut between chunks is completed on later calls;
        // returns true only once exactly targetLength bytes are held.
        int bytesToRead = Math.min(from.a(), targetLength - bytesWritten);
        from.a(to, bytesWritten, bytesToRead);
        bytesWritten += bytesToRead;
        return bytesWritten == targetLength;
    }


    private boolean skipToSyncWord(ParsableByteArray pcmBuffer) {
        while (pcmBuffer.a() > 0) {
            if (!lastWasSyncByte) {
                lastWasSyncByte = pcmBuffer.u() == 0x0B;
            } else {
                int secondByte = pcmBuffer.u();
                if (secondByte == 0x77) {
                    lastWasSyncByte = false;
                    return true;
                }
                // A second 0x0B may itself start the sync word, as in the bytes 0B 0B 77.
                lastWasSyncByte = secondByte == 0x0B;
            }
        }
        return false;
    }
    private void parseHeader() {
        headerBits.c(0);
        Ac3Util.b frameInfo = Ac3Util
                .a(headerBits);
        // A new Format is built and sent only for the first header or when any of the three
        // compared header values changes, so a steady stream configures the output once.
        if(format == null || frameInfo.c != format.A || frameInfo.b != format.B
                    || !Util.a((Object) frameInfo.a, (Object) format.n)) {
            Format.Builder formatBuilder = new Format.Builder();
            formatBuilder.c(trackId);
            formatBuilder.f(frameInfo.a);
            formatBuilder.c(frameInfo.c);
            formatBuilder.n(frameInfo.b);
            formatBuilder.e(language);
            formatBuilder.k(frameInfo.f);
            if ("audio/ac3".equals(frameInfo.a)) {
                formatBuilder.b(frameInfo.f);
            }
            format = formatBuilder.a();
            output.a(format);
        }
        frameSize = frameInfo.d;
        // In this class a sample is an access unit (syncframe) rather than an audio sample,
        // so samples have a rate of (format.sample_rate / format.samples_per_frame) per second.
        sampleDurationUs = frameInfo.e * 1000000L / format.B;
    }
}
