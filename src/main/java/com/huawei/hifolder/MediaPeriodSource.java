/*
 * Declares the operations of a media period that is driven by microsecond positions. They cover
 * preparation with a Callback2 that reports onPrepared, selection of tracks into sample streams,
 * loading, seeking, reporting the buffered position and discarding the buffer. Implementations
 * supply all of the behavior.
 */
package com.huawei.hifolder;

import java.io.IOException;

public interface MediaPeriodSource extends MediaSource {

    /**
     * Adds onPrepared to the generic MediaSource callback, typed to this interface.
     */
    interface Callback2 extends MediaSource.Callback<MediaPeriodSource> {
        void onPrepared(MediaPeriodSource period);
    }

    long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters);

    long getBufferedPositionUs();

    long getNextLoadPositionUs();

    TrackGroupArray getTrackGroups();

    boolean isLoading();

    void maybeThrowPrepareError() throws IOException;

    void prepare(Callback2 callback, long positionUs);

    boolean continueLoading(LoadRequest request);

    long readDiscontinuity();

    void reevaluateBuffer(long positionUs);

    long seekToPositionUs(long positionUs);

    long selectTracks(EtsRenderer[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams,
            boolean[] streamResetFlags, long positionUs);

    void discardBuffer(long positionUs, boolean toKeyframe);
}
