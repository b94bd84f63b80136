package com.huawei.hifolder;

import java.util.List;

public final class ListUtils {
    /**
     * A null list counts as empty.
     */
    public static <V> boolean isListEmpty(List<V> list) {
        return list == null || list.isEmpty();
    }
}
