package com.huawei.hifolder;

/**
 * A dummy {@link ExtractorOutput} implementation.
 */
public final class NullExtractorOutput implements ExtractorOutput {

    @Override
    public TrackOutput track(int id, int type) {
        // Each call returns a fresh track output; the id and type are ignored.
        return new DummyTrackOutput();
    }

    @Override
    public void seekMap(SeekMap3 seekMap) {
        // Do nothing.
    }

    @Override
    public void endTracks() {
        // Do nothing.
    }
}
