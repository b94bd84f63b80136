/*
 * Parses the head of a FLAC stream from an ExtractorInput: the stream marker, optional ID3
 * metadata, the metadata blocks and the first frame's sync code. Callers call readFrameMetadata
 * repeatedly with one FlacMetadataHolder, each call folding one block into the held FlacStreamInfo
 * and returning whether it was the last block. The stream info block must come first, since the
 * other handled block types need the holder's metadata already set.
 */
package com.huawei.hifolder;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.flac.PictureFrame;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public final class FlacMetadataReader {

    /**
     * Carries the FlacStreamInfo between readFrameMetadata calls; each handled block replaces it
     * with a new instance.
     */
    public static final class FlacMetadataHolder {
        public FlacStreamInfo metadata;

        public FlacMetadataHolder(FlacStreamInfo metadata) {
            this.metadata = metadata;
        }
    }

    /**
     * Without ID3 parsing, a predicate from the id3 package is passed instead of null; a null
     * result, or one whose a() is 0, yields null.
     */
    public static Metadata readMetadata(ExtractorInput input, boolean parseId3Metadata) throws IOException {
        com.google.android.exoplayer2.metadata.id3.b.a id3FramePredicate = null;
        if (!parseId3Metadata) {
            id3FramePredicate = com.google.android.exoplayer2.metadata.id3.b.b_3;
        }
        Metadata id3Metadata = new Id3Reader2().readMetadata(input, id3FramePredicate);
        if (id3Metadata == null || id3Metadata.a() == 0) {
            return null;
        }
        return id3Metadata;
    }

    public static boolean readFrameMetadata(ExtractorInput input, FlacMetadataHolder flacMetadataHolder) throws IOException {
        FlacStreamInfo withSeekTable;
        input.B();
        ParsableBitArray scratch = new ParsableBitArray(new byte[4]);
        input.c(scratch.a, 0, 4);
        boolean lastMetadataBlock = scratch.e();
        int type = scratch.a(7);
        int blockSize = scratch.a(24) + 4;
        // Type 0 builds a fresh FlacStreamInfo; types 3, 4 and 6 derive a new one from the held
        // value and throw IllegalArgumentException if none is held; any other type is passed to
        // input.b with blockSize and leaves the holder unchanged.
        if (type == 0) {
            withSeekTable = readStreamInfo(input);
        } else {
            FlacStreamInfo flacStreamInfo = flacMetadataHolder.metadata;
            if (flacStreamInfo == null) {
                throw new IllegalArgumentException();
            }
            if (type == 3) {
                withSeekTable = flacStreamInfo.withSeekTable(readSeekTable(input, blockSize));
            } else if (type == 4) {
                withSeekTable = flacStreamInfo.withVorbisComments(readVorbisComments(input, blockSize));
            } else if (type != 6) {
                input.b(blockSize);
                return lastMetadataBlock;
            } else {
                // The picture block is read whole into a buffer of blockSize before PictureFrame
                // gets it.
                ParsableByteArray pictureScratch = new ParsableByteArray(blockSize);
                input.readFully(pictureScratch.c(), 0, blockSize);
                pictureScratch.g(4);
                withSeekTable = flacStreamInfo.withPictures(ImmutableList.of(PictureFrame.a(pictureScratch)));
            }
        }
        flacMetadataHolder.metadata = withSeekTable;
        return lastMetadataBlock;
    }

    /**
     * Compares against the same marker constant as expectFlacMarker but returns false instead of
     * throwing.
     */
    public static boolean isFlacStream(ExtractorInput input) throws IOException {
        ParsableByteArray scratch = new ParsableByteArray(4);
        input.c(scratch.c(), 0, 4);
        return scratch.w() == 1716281667;
    }

    public static int peekFrameSync(ExtractorInput input) throws IOException {
        input.B();
        ParsableByteArray scratch = new ParsableByteArray(2);
        input.c(scratch.c(), 0, 2);
        int frameSync = scratch.A();
        // Dropping the two low bits lets four values pass, e.g. 65528 to 65531 all shift to 16382,
        // and the whole value including those bits is returned.
        int syncCode = frameSync >> 2;
        input.B();
        if (syncCode == 16382) {
            return frameSync;
        }
        throw ParseException.a("First frame does not start with sync code.", null);
    }

    public static void expectFlacMarker(ExtractorInput input) throws IOException {
        ParsableByteArray scratch = new ParsableByteArray(4);
        input.readFully(scratch.c(), 0, 4);
        if (scratch.w() != 1716281667) {
            throw ParseException.a("Failed to read FLAC stream marker.", null);
        }
    }

    public static Metadata peekMetadata(ExtractorInput input, boolean parseId3Metadata) throws IOException {
        input.B();
        long initialPeekPosition = input.C();
        Metadata metadata = readMetadata(input, parseId3Metadata);
        // The distance since initialPeekPosition is cast to int, so it must fit in an int.
        input.b((int) (input.C() - initialPeekPosition));
        return metadata;
    }

    private static FlacStreamInfo.SeekTable readSeekTable(ExtractorInput input, int length) throws IOException {
        ParsableByteArray scratch = new ParsableByteArray(length);
        input.readFully(scratch.c(), 0, length);
        return parseSeekTable(scratch);
    }

    public static FlacStreamInfo.SeekTable parseSeekTable(ParsableByteArray scratch) {
        scratch.g(1);
        int length = scratch.x();
        long seekTableEndPosition = ((long) scratch.d()) + ((long) length);
        // Each point takes 18 units of length and any remainder is ignored, e.g. length 60 gives 3
        // points.
        int seekPointCount = length / 18;
        long[] pointSampleNumbers = new long[seekPointCount];
        long[] pointOffsets = new long[seekPointCount];
        for (int i = 0; i < seekPointCount; i++) {
            long sampleNumber = scratch.q();
            // A sample number of -1 marks a placeholder point; the table ends there
            if (sampleNumber == -1) {
                // Truncates both arrays to the points kept so far, e.g. a placeholder at i = 2
                // leaves 2 points.
                pointSampleNumbers = Arrays.copyOf(pointSampleNumbers, i);
                pointOffsets = Arrays.copyOf(pointOffsets, i);
                break;
            }
            pointSampleNumbers[i] = sampleNumber;
            pointOffsets[i] = scratch.q();
            scratch.g(2);
        }
        // Uses the end computed before the loop, so this also covers points left unread after an
        // early stop.
        scratch.g((int) (seekTableEndPosition - ((long) scratch.d())));
        return new FlacStreamInfo.SeekTable(pointSampleNumbers, pointOffsets);
    }

    private static FlacStreamInfo readStreamInfo(ExtractorInput input) throws IOException {
        // FlacStreamInfo parses these 38 bytes starting at offset 4.
        byte[] scratchData = new byte[38];
        input.readFully(scratchData, 0, 38);
        return new FlacStreamInfo(scratchData, 4);
    }

    private static List<String> readVorbisComments(ExtractorInput input, int length) throws IOException {
        ParsableByteArray scratch = new ParsableByteArray(length);
        input.readFully(scratch.c(), 0, length);
        scratch.g(4);
        return Arrays.asList(br.a(scratch, false, false).a);
    }
}
