/*
 * Supplies a map of headers: EMPTY always returns an empty map, and DEFAULT is built once by
 * HeaderFactory's builder when the interface is initialised.
 */
package com.huawei.hifolder;

import java.util.Collections;
import java.util.Map;

public interface HeaderProvider {
    @Deprecated
    public static final HeaderProvider EMPTY = new HeaderProvider() {
        @Override
        public Map<String, String> getHeaders() {
            return Collections.emptyMap();
        }
    };
    public static final HeaderProvider DEFAULT = new HeaderFactory.HeaderBuilder().build();

    Map<String, String> getHeaders();
}
