/*
 * Declares callbacks for a load job ending in an error or a resource.
 */
package com.huawei.hifolder;

interface ResponseListener {
    void onError(LoadJob<?> job, CacheKey cacheKey);

    void onResponse(LoadJob<?> job, CacheKey cacheKey, LoadedResource<?> resource);
}
