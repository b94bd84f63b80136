/*
 * Immutable holder of a cached body source with its optional key and cache time, exposed through
 * the HttpBody getters.
 */
package com.huawei.hifolder;

import javax.annotation.Nullable;

public final class TimedContent extends HttpBody {
    @Nullable
    public final String cacheKey;
    public final long cacheTimeMillis;
    public final BodySource cacheValue;

    /**
     * cacheKey may be null; the other values are stored as given, without checks.
     */
    public TimedContent(@Nullable String cacheKey, long cacheTimeMillis, BodySource cacheValue) {
        this.cacheKey = cacheKey;
        this.cacheTimeMillis = cacheTimeMillis;
        this.cacheValue = cacheValue;
    }

    @Override
    public BodySource getCacheValue() {
        return this.cacheValue;
    }

    @Override
    public long getCacheTime() {
        return this.cacheTimeMillis;
    }
}
