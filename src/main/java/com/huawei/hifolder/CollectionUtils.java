package com.huawei.hifolder;

import java.util.Collection;

/**
 * Collection checks.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * A null collection counts as empty.
     *
     * @param collection collection, may be null
     * @return true when null or without elements
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
