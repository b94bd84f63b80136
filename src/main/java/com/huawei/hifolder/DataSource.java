package com.huawei.hifolder;

/**
 * Receives track outputs and seek information.
 */
public interface DataSource {
    /**
     * Returns the {@link TrackOutput} for the given track.
     */
    TrackOutput findItem(int trackId, int trackType);

    /**
     * @param seekMap the seek information to attach
     */
    void attach(SeekMap seekMap);

    /**
     * Called when no more tracks will be requested.
     */
    void release();

    /** An instance whose methods all throw {@link UnsupportedOperationException}. */
    DataSource EMPTY =
        new DataSource() {
            // Every call throws, including release, so this instance fits only callers that never
            // reach these methods.
            @Override
            public TrackOutput findItem(int trackId, int trackType) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void attach(SeekMap seekMap) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void release() {
                throw new UnsupportedOperationException();
            }
        };
}
