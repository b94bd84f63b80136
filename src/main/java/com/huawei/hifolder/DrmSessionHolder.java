/*
 * Pairs a Format with a com.google.android.exoplayer2.drm.v reference; clear() nulls both fields
 * together.
 */
package com.huawei.hifolder;

public final class DrmSessionHolder {

    public Format sourceInfo;

    public com.google.android.exoplayer2.drm.v drmSession;

    /**
     * Clears both held references.
     */
    public void clear() {
        drmSession = null;
        sourceInfo = null;
    }
}
