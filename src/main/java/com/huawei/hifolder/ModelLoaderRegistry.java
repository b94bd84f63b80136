/*
 * Keeps an ordered list of entries, each pairing a model class and a data class with a factory,
 * and builds loaders from the entries whose classes match a request. A factory's build receives
 * this registry, so it may call back into build or getLoaders. The inUseEntries set skips any
 * entry whose factory is already building, which stops such recursion. The lookups are
 * synchronized on the registry, and Java locks are reentrant, so these nested calls from the same
 * thread go through. When several loaders match, the multi-loader factory wraps them into one.
 */
package com.huawei.hifolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ModelLoaderRegistry {
    private static final MultiModelLoaderFactory DEFAULT_FACTORY = new MultiModelLoaderFactory();
    private static final ModelLoader<Object, Object> EMPTY_LOADER = new EmptyModelLoader();
    /**
     * Order matters: loaders come back in list order, and append adds to the end.
     */
    private final List<ModelLoaderEntry<?, ?>> entries = new ArrayList();
    private final MultiModelLoaderFactory factory;
    /**
     * Holds the entries whose factory is being built right now; an add and a remove bracket each
     * factory call.
     */
    private final Set<ModelLoaderEntry<?, ?>> inUseEntries = new HashSet();
    private final ListPool<List<Throwable>> listPool;

    static class MultiModelLoaderFactory {
        MultiModelLoaderFactory() {
        }

        public <Model, Data> MultiModelLoader<Model, Data> createMultiLoader(List<ModelLoader<Model, Data>> factories, ListPool<List<Throwable>> throwableListPool) {
            return new MultiModelLoader(factories, throwableListPool);
        }
    }

    /**
     * Returned when the only matching entries were skipped as in use; it handles no model and
     * builds no load data.
     */
    private static class EmptyModelLoader implements ModelLoader<Object, Object> {
        EmptyModelLoader() {
        }

        @Override
        public boolean handles(Object model) {
            return false;
        }

        @Override
        public LoadData<Object> buildLoadData(Object model, int width, int height, EncodeOptions options) {
            return null;
        }
    }

    private static class ModelLoaderEntry<Model, Data> {
        final Class<Data> dataClass;
        final ModelLoaderFactory<? extends Model, ? extends Data> factory;
        private final Class<Model> modelClass;

        public ModelLoaderEntry(Class<Model> modelClass, Class<Data> dataClass, ModelLoaderFactory<? extends Model, ? extends Data> factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }

        /**
         * Matching is by assignability, so an entry for Object matches a request for String, but
         * not the other way round.
         */
        public boolean modelMatches(Class<?> modelClass) {
            return this.modelClass.isAssignableFrom(modelClass);
        }

        public boolean matches(Class<?> modelClass, Class<?> dataClass) {
            return modelMatches(modelClass) && this.dataClass.isAssignableFrom(dataClass);
        }
    }

    public ModelLoaderRegistry(ListPool<List<Throwable>> throwableListPool) {
        this(throwableListPool, DEFAULT_FACTORY);
    }

    ModelLoaderRegistry(ListPool<List<Throwable>> throwableListPool, MultiModelLoaderFactory factory) {
        this.listPool = throwableListPool;
        this.factory = factory;
    }

    private static <Model, Data> ModelLoader<Model, Data> emptyLoader() {
        return (ModelLoader<Model, Data>) EMPTY_LOADER;
    }

    synchronized <Model, Data> void append(Class<Model> modelClass, Class<Data> dataClass, ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        addEntry(modelClass, dataClass, factory, true);
    }

    private <Model, Data> void addEntry(Class<Model> modelClass, Class<Data> dataClass, ModelLoaderFactory<? extends Model, ? extends Data> factory, boolean append) {
        ModelLoaderEntry<?, ?> entry = new ModelLoaderEntry(modelClass, dataClass, factory);
        // append passes true, so entries land at the end in registration order.
        this.entries.add(append ? this.entries.size() : 0, entry);
    }

    /**
     * The outcome depends on how many loaders were built: two or more give a multi-loader and one
     * is returned as is. None with an in-use entry skipped gives the empty loader, and none
     * otherwise throws ModelNotFoundException.
     */
    public synchronized <Model, Data> ModelLoader<Model, Data> build(Class<Model> modelClass, Class<Data> dataClass) {
        try {
            List<ModelLoader<Model, Data>> loaders = new ArrayList();
            boolean alreadyUsedEntry = false;
            // Entries currently being built are skipped so that recursive lookups terminate.
            for (ModelLoaderEntry<?, ?> entry : this.entries) {
                if (this.inUseEntries.contains(entry)) {
                    alreadyUsedEntry = true;
                } else if (entry.matches(modelClass, dataClass)) {
                    this.inUseEntries.add(entry);
                    loaders.add(buildLoader(entry));
                    this.inUseEntries.remove(entry);
                }
            }
            if (loaders.size() > 1) {
                ModelLoader create = this.factory.createMultiLoader(loaders, this.listPool);
                return create;
            } else if (loaders.size() == 1) {
                return (ModelLoader) loaders.get(0);
            } else if (alreadyUsedEntry) {
                return emptyLoader();
            } else {
                throw new ComponentRegistry.ModelNotFoundException(modelClass, dataClass);
            }
        } catch (Throwable th) {
            // An exception can pass up through several nested builds whose remove calls never ran.
            // Clearing the whole set before rethrowing stops those entries from being skipped on
            // later lookups.
            this.inUseEntries.clear();
            throw th;
        }
    }

    private <Model, Data> ModelLoader<Model, Data> buildLoader(ModelLoaderEntry<?, ?> entry) {
        // The factory is given this registry so it can look up the loaders it delegates to.
        return (ModelLoader) Preconditions.checkNotNull(entry.factory.build(this));
    }

    /**
     * Matches on model class only and returns every buildable loader, possibly as an empty list;
     * it never throws when nothing matches.
     */
    synchronized <Model> List<ModelLoader<Model, ?>> getLoaders(Class<Model> modelClass) {
        try {
            List<ModelLoader<Model, ?>> loaders = new ArrayList();
            for (ModelLoaderEntry<?, ?> entry : this.entries) {
                if (!this.inUseEntries.contains(entry)) {
                    if (entry.modelMatches(modelClass)) {
                        this.inUseEntries.add(entry);
                        loaders.add(buildLoader(entry));
                        this.inUseEntries.remove(entry);
                    }
                }
            }
            return loaders;
        } catch (Throwable th) {
            this.inUseEntries.clear();
            throw th;
        }
    }

    /**
     * Lists the distinct data classes of entries whose model class matches, in entry order,
     * without building anything; entries in use are not skipped here.
     */
    synchronized List<Class<?>> getDataClasses(Class<?> modelClass) {
        List<Class<?>> result;
        result = new ArrayList();
        for (ModelLoaderEntry<?, ?> entry : this.entries) {
            if (!result.contains(entry.dataClass)) {
                if (entry.modelMatches(modelClass)) {
                    result.add(entry.dataClass);
                }
            }
        }
        return result;
    }

    /**
     * Removes the matching entries first, then appends the new factory, so it comes after all
     * remaining entries.
     */
    synchronized <Model, Data> List<ModelLoaderFactory<? extends Model, ? extends Data>> replace(Class<Model> modelClass, Class<Data> dataClass, ModelLoaderFactory<? extends Model, ? extends Data> factory) {
        List removeFactories;
        removeFactories = removeFactories(modelClass, dataClass);
        append(modelClass, dataClass, factory);
        return removeFactories;
    }

    /**
     * Uses the same assignable match as build, so removing String and InputStream also removes an
     * entry registered for Object and InputStream.
     */
    synchronized <Model, Data> List<ModelLoaderFactory<? extends Model, ? extends Data>> removeFactories(Class<Model> modelClass, Class<Data> dataClass) {
        List<ModelLoaderFactory<? extends Model, ? extends Data>> result;
        result = new ArrayList();
        Iterator<ModelLoaderEntry<?, ?>> iterator = this.entries.iterator();
        while (iterator.hasNext()) {
            ModelLoaderEntry<?, ?> entry = (ModelLoaderEntry) iterator.next();
            if (entry.matches(modelClass, dataClass)) {
                iterator.remove();
                result.add(getEntryFactory(entry));
            }
        }
        return result;
    }

    private <Model, Data> ModelLoaderFactory<Model, Data> getEntryFactory(ModelLoaderEntry<?, ?> entry) {
        return (ModelLoaderFactory<Model, Data>) entry.factory;
    }
}
