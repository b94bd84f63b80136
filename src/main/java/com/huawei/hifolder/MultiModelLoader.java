/*
 * Combines several model loaders for the same model and data types into one loader whose fetcher
 * tries their fetchers in turn. buildLoadData asks each loader that handles the model for load
 * data and wraps the fetchers it gets in one MultiFetcher under a single cache key. The
 * MultiFetcher starts the fetcher at index 0 and acts as that fetcher's callback. A null result or
 * a failure advances the index and restarts loading, until a fetcher delivers data or the last one
 * fails. A ListPool supplies the list that records failures, and cleanup hands it back.
 */
package com.huawei.hifolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class MultiModelLoader<Model, Data> implements ModelLoader<Model, Data> {
    private final ListPool<List<Throwable>> listPool;

    private final List<ModelLoader<Model, Data>> models;

    MultiModelLoader(List<ModelLoader<Model, Data>> models,
                     ListPool<List<Throwable>> listPool) {
        this.models = models;
        this.listPool = listPool;
    }

    @Override
    public boolean handles(Model model) {
        for (ModelLoader<Model, Data> modelLoader : models) {
            if (modelLoader.handles(model)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public LoadData<Data> buildLoadData(Model model, int width, int height,
                                        EncodeOptions options) {
        int size = models.size();
        List<DataFetcher<Data>> fetchers = new ArrayList<>(size);
        // Ends up as the key of the last handling loader that returned load data, so with loaders
        // A, B and C where A and C return data, the fetchers are [A, C] and C's key is used.
        CacheKey key = null;
        for (int i = 0; i < size; i++) {
            ModelLoader<Model, Data> modelLoader = models.get(i);
            if (modelLoader.handles(model)) {
                LoadData<Data> loadData = modelLoader.buildLoadData(model, width, height, options);
                if (loadData != null) {
                    key = loadData.key;
                    fetchers.add(loadData.fetcher);
                }
            }
        }
        return !fetchers.isEmpty() && key != null
                ? new LoadData<>(key, new MultiFetcher<>(fetchers, listPool)) : null;
    }
    @Override
    public String toString() {
        return "MultiModelLoader{" +
                "modelLoaders=" + Arrays.toString(models.toArray()) +
                '}';
    }

    static class MultiFetcher<Data> implements DataFetcher<Data>,
            DataFetcher.DataCallback<Data> {
        private final List<DataFetcher<Data>> fetchers;

        private final ListPool<List<Throwable>> pool;

        private int index;

        private Priority priority;

        private DataCallback<? super Data> callback;

        private List<Throwable> exceptions;

        /**
         * Set by cancel and checked after starting a fetcher and again before advancing, so no
         * further fetcher is started once cancelled.
         */
        private boolean cancelled;

        MultiFetcher(List<DataFetcher<Data>> fetchers,
                     ListPool<List<Throwable>> pool) {
            this.pool = pool;
            // An empty list is rejected here because getDataClass, getDataSource and loadData all
            // read element 0 or the current index.
            Preconditions.checkNotEmpty(fetchers);
            this.fetchers = fetchers;
            index = 0;
        }
        @Override
        public Class<Data> getDataClass() {
            return fetchers.get(0).getDataClass();
        }

        @Override
        public void cleanup() {
            // Returns the failure list to the pool and drops the reference, so failures can only
            // be recorded again after a fresh loadData obtains a new list.
            if (exceptions != null) {
                pool.release(exceptions);
            }
            exceptions = null;
            for (DataFetcher<Data> fetcher : fetchers) {
                fetcher.cleanup();
            }
        }

        @Override
        public void onLoadFailed(Exception e) {
            Preconditions.checkNotNull(exceptions).add(e);
            tryNextFetcher();
        }

        @Override
        public void cancel() {
            cancelled = true;
            for (DataFetcher<Data> fetcher : fetchers) {
                fetcher.cancel();
            }
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super Data> callback) {
            this.priority = priority;
            this.callback = callback;
            this.exceptions = pool.obtain();
            // Passes this instance rather than the caller's callback, so results come back through
            // onDataReady and onLoadFailed here.
            fetchers.get(index).loadData(priority, this);
            // Covers a cancel that arrived while the fetcher was starting, and forwards it to
            // every fetcher.
            if (cancelled) {
                cancel();
            }
        }

        @Override
        public void onDataReady(Data data) {
            // A null payload is treated like a failure without an exception and moves on to the
            // next fetcher.
            if (data != null) {
                callback.onDataReady(data);
            } else {
                tryNextFetcher();
            }
        }

        @Override
        public DataSource getDataSource() {
            return fetchers.get(0).getDataSource();
        }

        private void tryNextFetcher() {
            if (cancelled) {
                return;
            }
            // With three fetchers, failures at index 0 and 1 advance to 1 and 2, while a failure
            // at index 2 is reported to the caller.
            if (index < fetchers.size() - 1) {
                index++;
                loadData(priority, callback);
            } else {
                Preconditions.checkNotNull(exceptions);
                // The list is copied so that the LoadException keeps its entries after cleanup
                // hands the pooled list back.
                callback.onLoadFailed(new LoadException("Fetch failed", new ArrayList<>(exceptions)));
            }
        }
    }
}
