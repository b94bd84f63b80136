/*
 * Passes tracks and the end of tracks straight to another ExtractorOutput, but wraps its seek map
 * so that every returned seek position is shifted by offsetUs.
 */
package com.huawei.hifolder;

public final class OffsetExtractorOutput implements ExtractorOutput {
    private final long offsetUs;
    private final ExtractorOutput delegate;

    public OffsetExtractorOutput(long offsetUs, ExtractorOutput output) {
        this.offsetUs = offsetUs;
        this.delegate = output;
    }

    @Override
    public TrackOutput track(int id, int type) {
        return delegate.track(id, type);
    }

    @Override
    public void seekMap(final SeekMap3 seekMap) {
        delegate.seekMap(new SeekMap3() {
            @Override
            public SeekPoints getSeekPoints(long timeUs) {
                SeekPoints seekPoints = seekMap.getSeekPoints(timeUs);
                // Only positions change and times stay, so a point at position 1000 with an
                // offsetUs of 500 becomes position 1500 at the same time; duration and seekability
                // come unchanged from the wrapped map.
                return new SeekPoints(new TimePosition(seekPoints.first.timeUs, seekPoints.first.position + offsetUs),
                        new TimePosition(seekPoints.second.timeUs, seekPoints.second.position + offsetUs));
            }

            @Override
            public boolean isSeekable() {
                return seekMap.isSeekable();
            }

            @Override
            public long getDurationUs() {
                return seekMap.getDurationUs();
            }
        });
    }

    @Override
    public void endTracks() {
        delegate.endTracks();
    }
}
