/*
 * Declares a track stream: filtering playback parameters, reporting buffered position and
 * processors, enabling, and skipping.
 */
package com.huawei.hifolder;

public interface TrackStream {
    PlaybackParameters applyFilter(PlaybackParameters playbackParameters);

    long getBufferedPosition();

    AudioProcessor[] getStreams();

    boolean setEnabled(boolean enabled);

    long skipTo(long position);
}
