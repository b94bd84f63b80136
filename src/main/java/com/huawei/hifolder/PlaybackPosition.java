/*
 * Holds an immutable playback position made of window, period, format, reason, extra data and two
 * millisecond positions. The full constructor takes windowIndex before periodIndex. The
 * one-argument form sets periodIndex to -1, format and data to null, reason to 0, and both
 * positions to one above Long.MIN_VALUE.
 */
package com.huawei.hifolder;

public final class PlaybackPosition {
    public final Object data;
    public final int periodIndex;
    public final int windowIndex;
    public final long positionMs;
    public final long contentPositionMs;
    public final androidx.media3.common.a format;
    public final int reason;

    public PlaybackPosition(int windowIndex, int periodIndex, androidx.media3.common.a format, int reason, Object data, long positionMs, long contentPositionMs) {
        this.periodIndex = periodIndex;
        this.windowIndex = windowIndex;
        this.format = format;
        this.reason = reason;
        this.data = data;
        this.positionMs = positionMs;
        this.contentPositionMs = contentPositionMs;
    }

    public PlaybackPosition(int windowIndex) {
        this(windowIndex, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
    }
}
