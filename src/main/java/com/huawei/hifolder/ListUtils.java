package com.huawei.hifolder;

import java.util.List;

public final class ListUtils {
    /**
     * A null list counts as empty.
     */
    public static <V> boolean isListEmpty(List<V> list) {
        return list == null || list.isEmpty();
    }

    /**
     * The items in order with the separator between them; null or empty gives "".
     */
    public static String join(List<String> list, String separator) {
        if (isListEmpty(list)) {
            return "";
        }
        return String.join(separator == null ? "" : separator, list);
    }
}
