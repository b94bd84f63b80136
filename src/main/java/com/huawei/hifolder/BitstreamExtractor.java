/*
 * Picks one of three stream readers for the input by peeking a page header and up to 8 body bytes,
 * then hands all reading and seeking to that reader. sniff and read run the same detection, and
 * read runs it lazily when no reader has been chosen yet. read then registers a single track once
 * on the DataSource given to init, so init must come before read.
 */
package com.huawei.hifolder;

import java.io.IOException;

public class BitstreamExtractor implements Extractor {
    private DataSource output;
    private StreamReader reader;
    private boolean readerInitialized;

    static {
        ExtractorsFactory factory = () -> new Extractor[]{new BitstreamExtractor()};
    }

    @Override
    public void release() {
    }

    private static ParsableByteArray rewind(ParsableByteArray byteArray) {
        byteArray.setPosition(0);
        return byteArray;
    }

    private boolean sniffBitstream(ExtractorInput input) throws IOException {
        int headerSize;
        StreamReader sampleReader;
        PageHeader header = new PageHeader();
        // Only a header that populates and has the 2 bit set in its type is examined further;
        // anything else is rejected.
        if (header.populate(input, true) && (header.type & 2) == 2) {
            // Peeks at most 8 bytes: a 30-byte body peeks 8 and a 5-byte body peeks 5.
            headerSize = Math.min(header.bodySize, 8);
            ParsableByteArray scratch = new ParsableByteArray(headerSize);
            input.peekFully(scratch.getData(), 0, headerSize);
            // Each check reads from the scratch buffer, so the buffer is rewound before every
            // check. The first reader that matches, in this order, wins.
            if (PrimaryStreamReader.verifyBitstreamType(rewind(scratch))) {
                sampleReader = new PrimaryStreamReader();
            } else if (SecondaryStreamReader.verifyBitstreamType(rewind(scratch))) {
                sampleReader = new SecondaryStreamReader();
            } else if (OpusReader.isOpusHeader(rewind(scratch))) {
                sampleReader = new OpusReader();
            } else {
                return false;
            }
            this.reader = sampleReader;
            return true;
        }
        return false;
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        try {
            return sniffBitstream(input);
        } catch (ParseException e) {
            return false;
        }
    }

    @Override
    public void init(DataSource output) {
        this.output = output;
    }

    @Override
    public int read(ExtractorInput input, PositionHolder holder) throws IOException {
        Assertions.checkNotNull(this.output);
        if (this.reader == null) {
            if (sniffBitstream(input)) {
                // Detection only peeked, so the peek position is reset and the chosen reader
                // consumes the input from the same place.
                input.resetPeekPosition();
            } else {
                throw ParseException.create("Failed to determine bitstream type", null);
            }
        }
        if (!this.readerInitialized) {
            // Done once per instance: track 0 is registered and the track list closed before the
            // reader is initialized with that track.
            TrackOutput trackOutput = this.output.track(0, 1);
            this.output.endTracks();
            this.reader.init(this.output, trackOutput);
            this.readerInitialized = true;
        }
        return this.reader.read(input, holder);
    }

    @Override
    public void seek(long position, long timeUs) {
        StreamReader streamReader = this.reader;
        // A seek before any reader has been chosen does nothing.
        if (streamReader != null) {
            streamReader.seek(position, timeUs);
        }
    }
}
