// Stand-in for the maker's network kit header list (com.huawei.hms.network.base.common.Headers).
package com.huawei.hms.network.base.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Name/value pairs in order; names compare without case.
 */
public final class Headers {
    private final List<String> namesAndValues;

    private Headers(List<String> namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    /**
     * Alternating names and values: of("Content-Disposition", "form-data; name=\"a\"").
     */
    public static Headers of(String... namesAndValues) {
        if (namesAndValues == null || namesAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Expected alternating header names and values");
        }
        List<String> list = new ArrayList<>();
        for (String item : namesAndValues) {
            if (item == null) {
                throw new IllegalArgumentException("Headers cannot be null");
            }
            list.add(item.trim());
        }
        return new Headers(list);
    }

    /**
     * The last value given for the name, or null.
     */
    public String get(String name) {
        for (int i = namesAndValues.size() - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues.get(i))) {
                return namesAndValues.get(i + 1);
            }
        }
        return null;
    }

    public int size() {
        return namesAndValues.size() / 2;
    }

    public String name(int index) {
        return namesAndValues.get(index * 2);
    }

    public String value(int index) {
        return namesAndValues.get(index * 2 + 1);
    }
}
