/*
 * Provides one shared matcher whose matches always returns false, along with a factory that hands
 * out that same instance whatever the data source or hardware flag.
 */
package com.huawei.hifolder;

/**
 * Matcher that never matches any model.
 */
public class NoneMatcher<R> implements Matcher2<R> {
    static final NoneMatcher<?> INSTANCE = new NoneMatcher<>();
    private static final MatcherFactory<?> FACTORY = new Factory<>();

    /**
     * One factory object serves every R; the cast changes only the static type.
     */
    @SuppressWarnings("unchecked")
    public static <R> MatcherFactory<R> factory() {
        return (MatcherFactory<R>) FACTORY;
    }

    @Override
    public boolean matches(Object model, Matcher2.Callback callback) {
        return false;
    }

    public static class Factory<R> implements MatcherFactory<R> {

        @SuppressWarnings("unchecked")
        @Override
        public Matcher2<R> create(DataSource2 dataSource, boolean allowHardware) {
            return (Matcher2<R>) NoneMatcher.INSTANCE;
        }
    }
}
