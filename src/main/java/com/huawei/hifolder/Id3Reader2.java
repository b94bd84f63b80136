/*
 * Peeks over consecutive ID3 tags at the input's peek position. It parses only the first tag
 * through the frame-filtered parser and leaves the peek position just past all of the tags.
 */
package com.huawei.hifolder;

import com.google.android.exoplayer2.metadata.Metadata;

import java.io.EOFException;
import java.io.IOException;

public final class Id3Reader2 {

    private final ParsableByteArray scratch = new ParsableByteArray(10);

    public Metadata readMetadata(ExtractorInput input, com.google.android.exoplayer2.metadata.id3.b.a frameFilter) throws IOException {
        int identifier;
        int framesSize = 0;
        Metadata metadata = null;
        while (true) {
            try {
                // Reaching the end of input before a full 10-byte header ends the scan instead of
                // failing.
                input.peekFully(scratch.getData(), 0, 10);
            } catch (EOFException e) {
                break;
            }
            scratch.setPosition(0);
            identifier = scratch.readUnsignedInt24();
            // 0x494433, the "ID3" tag header
            if (identifier == 4801587) {
                // Skips the version and flags bytes, so the next four bytes hold the synchsafe
                // size.
                scratch.skipBytes(3);
                int frameSize = scratch.readSynchSafeInt();
                // The size excludes the 10-byte header, so a size of 100 spans 110 bytes.
                int tagSize = frameSize + 10;
                if (metadata == null) {
                    byte[] id3Data = new byte[tagSize];
                    System.arraycopy(scratch.getData(), 0, id3Data, 0, 10);
                    input.peekFully(id3Data, 10, frameSize);
                    metadata = new com.google.android.exoplayer2.metadata.id3.b(frameFilter).a(id3Data, tagSize);
                } else {
                    input.advancePeekPosition(frameSize);
                }
                framesSize += tagSize;
            } else {
                break;
            }
        }
        // Resetting and then advancing by the total, for example 110 plus 60 for two tags, puts
        // the peek position after every tag.
        input.resetPeekPosition();
        input.advancePeekPosition(framesSize);
        return metadata;
    }

}
