/*
 * Declares reset, offset, ratio, configuration and elapsed-time operations for implementations to
 * supply.
 */
package com.huawei.hifolder;

public interface ProgressTracker {
    void reset();

    void setOffset(long offsetUs);

    float computeRatio(long liveOffsetUs, long bufferedDurationUs);

    void setListener(MediaItem.LiveConfiguration configuration);

    long getElapsed();
}
