/*
 * Static helper that returns a new, unconfigured android.media.metrics NetworkEvent.Builder on
 * each call, for callers to fill in.
 */
package com.huawei.hifolder;

import android.media.metrics.NetworkEvent;

/**
 * NetworkEventFactory class
 */
public final class NetworkEventFactory {
    /**
     * newBuilder
     *
     * @return NetworkEvent.Builder
     */
    public static NetworkEvent.Builder newBuilder() {
        return new NetworkEvent.Builder();
    }
}
