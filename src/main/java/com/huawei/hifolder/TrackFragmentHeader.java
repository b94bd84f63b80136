package com.huawei.hifolder;

/**
 * Header chunk read from a {@link ParsableByteArray}.
 */
final class TrackFragmentHeader implements er {

    public final int trackId;
    public final int flags;
    public final int parentId;

    private TrackFragmentHeader(int trackId, int flags, int parentId, int sequenceNumber) {
        this.trackId = trackId;
        this.flags = flags;
        this.parentId = parentId;
    }

    /**
     * read from parsableByteArray
     *
     * @param parsableByteArray parsableByteArray
     * @return new TrackFragmentHeader
     */
    public static TrackFragmentHeader parse(ParsableByteArray parsableByteArray) {
        // Reads follow a fixed layout: trackId, flags, parentId, then sequenceNumber, with the g
        // calls between them. Reordering shifts every later field.
        int trackId = parsableByteArray.k();
        parsableByteArray.g(8);

        int flags = parsableByteArray.k();
        int parentId = parsableByteArray.k();

        parsableByteArray.g(4);
        int sequenceNumber = parsableByteArray.k();

        parsableByteArray.g(12);

        return new TrackFragmentHeader(trackId, flags, parentId, sequenceNumber);
    }

    /**
     * get type
     *
     * @return chunk type
     */
    @Override
    public int a() {
        // Fixed value that does not depend on the parsed fields.
        return 1751742049;
    }

    /**
     * is Flag Set
     *
     * @return whether flag 0x10 is set
     */
    public boolean isFlagSet() {
        // True when bit 0x10 is set. For example, flags 0x13 gives true and 0x0F gives false.
        return (flags & 0x10) == 16;
    }
}
