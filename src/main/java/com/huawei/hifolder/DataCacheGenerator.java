/*
 * Tries to satisfy a load from the disk data cache. For each source key it looks up a cached file,
 * then tries that file's model loaders in turn until one yields a fetcher for cacheable data.
 * startNext keeps its place across calls through sourceIdIndex and modelLoaderIndex. The fetcher's
 * callbacks report back to the generator callback with DATA_DISK_CACHE as the source.
 */
package com.huawei.hifolder;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;
import java.util.List;

class DataCacheGenerator implements DataFetcherGenerator, DataFetcher.DataCallback<Object> {
    private final List<Key> cacheKeys;
    private final DecodeHelper<?> helper;
    private final DataFetcherGenerator.GeneratorCallback callback;
    private int sourceIdIndex = -1;
    private List<ModelLoader<File, ?>> modelLoaders;
    private int modelLoaderIndex;
    private volatile ModelLoader.LoadData<?> loadData;
    private File cacheFile;
    private Key currentKey;

    DataCacheGenerator(DecodeHelper<?> helper, DataFetcherGenerator.GeneratorCallback cb) {
        this(helper.getCacheKeys(), helper, cb);
    }

    DataCacheGenerator(
            List<Key> cacheKeys,
            DecodeHelper<?> helper,
            DataFetcherGenerator.GeneratorCallback cb) {
        this.cacheKeys = cacheKeys;
        this.helper = helper;
        this.callback = cb;
    }

    @Override
    public boolean startNext() {
        // Advances to the next cache key until one has a file with loaders left. With two keys
        // where only the second has a file, sourceIdIndex goes 0 then 1 and the loop exits with
        // that file's loaders; past the last key startNext returns false.
        while (modelLoaders == null || !hasNextModelLoader()) {
            sourceIdIndex++;
            if (sourceIdIndex >= cacheKeys.size()) {
                return false;
            }

            Key sourceId = cacheKeys.get(sourceIdIndex);
            DataCacheKey originalKey = new DataCacheKey(sourceId, helper.getSignature());
            cacheFile = helper.getDiskCache().get(originalKey);
            if (cacheFile != null) {
                this.currentKey = sourceId;
                modelLoaders = helper.getModelLoaders(cacheFile);
                modelLoaderIndex = 0;
            }
        }

        loadData = null;
        boolean started = false;
        // Stops at the first loader whose load data is non-null and whose fetcher.a() value the
        // helper accepts; rejected loaders are skipped for good because modelLoaderIndex has
        // already moved past them.
        while (!started && hasNextModelLoader()) {
            ModelLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
            loadData = modelLoader.buildLoadData(cacheFile, helper.getWidth(), helper.getHeight(),
                    helper.getOptions());
            if (loadData != null && helper.isDataCacheable(loadData.fetcher.a())) {
                started = true;
                loadData.fetcher.loadData(helper.getPriority(), this);
            }
        }

        return started;
    }

    private boolean hasNextModelLoader() {
        return modelLoaderIndex < modelLoaders.size();
    }

    @Override
    public void cancel() {
        // Reads the volatile field once, so startNext setting loadData to null between the check
        // and the call cannot cause a null dereference.
        ModelLoader.LoadData<?> local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(Object data) {
        callback.onDataFetcherReady(currentKey, data, loadData.fetcher,
                DataSource.DATA_DISK_CACHE, currentKey);
    }

    @Override
    public void onLoadFailed(Exception e) {
        callback.onDataFetcherFailed(currentKey, e, loadData.fetcher,
                DataSource.DATA_DISK_CACHE);
    }
}
