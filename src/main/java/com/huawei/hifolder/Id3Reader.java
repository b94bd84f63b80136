/*
 * Collects one ID3 tag per segment from data that arrives in pieces and writes it to its own track
 * as a single metadata sample. startSegment arms the reader when flag 4 is set. consume buffers
 * the first 10 bytes to check the tag and work out its full size, forwarding tag bytes to the
 * track as it goes. finishSegment emits the sample only when exactly that many bytes arrived and a
 * time is known. createTracks must run before consume and finishSegment.
 */
package com.huawei.hifolder;

public final class Id3Reader implements SampleReader {
    private int bytesRead;
    private final ParsableByteArray header = new ParsableByteArray(10);
    private TrackOutput output;
    private boolean started;
    /**
     * This value marks "no time": while it is held, finishSegment writes no sample metadata.
     */
    private long timeUs = -9223372036854775807L;
    private int tagSize;

    @Override
    public void resetState() {
        this.started = false;
        this.timeUs = -9223372036854775807L;
    }

    @Override
    public void startSegment(long segmentTimeUs, int flags) {
        if ((flags & 4) != 0) {
            this.started = true;
            // A segment without a time keeps the previously set time.
            if (segmentTimeUs != -9223372036854775807L) {
                this.timeUs = segmentTimeUs;
            }
            this.tagSize = 0;
            this.bytesRead = 0;
        }
    }

    @Override
    public void consume(ParsableByteArray data) {
        Assertions.checkNotNull(this.output);
        if (this.started) {
            int bytesAvailable = data.bytesLeft();
            int headerBytesRead = this.bytesRead;
            if (headerBytesRead < 10) {
                int min = Math.min(bytesAvailable, 10 - headerBytesRead);
                // Copies header bytes without moving the data position, so the same bytes are
                // still forwarded to the track below.
                System.arraycopy(data.getData(), data.getPosition(), this.header.getData(), this.bytesRead, min);
                if (this.bytesRead + min == 10) {
                    this.header.setPosition(0);
                    // the tag must start with "ID3"
                    if (73 != this.header.readUnsignedByte() || 68 != this.header.readUnsignedByte() || 51 != this.header.readUnsignedByte()) {
                        Log2.d("Id3Reader", "Discarding invalid ID3 tag");
                        this.started = false;
                        // After an invalid header, started is false, so every later consume does
                        // nothing until the next armed segment.
                        return;
                    }
                    this.header.skipBytes(3);
                    // The size field excludes the 10 header bytes, so they are added: a size read
                    // as 257 gives a tagSize of 267.
                    this.tagSize = this.header.readSynchSafeInt() + 10;
                }
            }
            // Forwarding stops at the end of the tag, and any bytes after it in this data are left
            // unread.
            int min2 = Math.min(bytesAvailable, this.tagSize - this.bytesRead);
            this.output.sampleData(data, min2);
            this.bytesRead += min2;
        }
    }

    @Override
    public void createTracks(DataSource dataSource, PayloadReader.TrackIdentifier trackIdentifier) {
        trackIdentifier.generateNewId();
        this.output = dataSource.track(trackIdentifier.getTrackId(), 5);
        Format.FormatBuilder formatBuilder = new Format.FormatBuilder();
        formatBuilder.setId(trackIdentifier.getFormatId());
        formatBuilder.setSampleMimeType("application/id3");
        this.output.format(formatBuilder.build());
    }

    @Override
    public void finishSegment() {
        Assertions.checkNotNull(this.output);
        int size = this.tagSize;
        // A partial tag, a tag whose header never completed, or a reader stopped by an invalid
        // header emits nothing.
        if (size != 0 && this.bytesRead == size && this.started) {
            long sampleTimeUs = this.timeUs;
            if (sampleTimeUs != -9223372036854775807L) {
                this.output.sampleMetadata(sampleTimeUs, 1, size, 0, null);
            }
            this.started = false;
        }
    }
}
