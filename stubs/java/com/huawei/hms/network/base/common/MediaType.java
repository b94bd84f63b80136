// Stand-in for the maker's network kit media type (com.huawei.hms.network.base.common.MediaType).
package com.huawei.hms.network.base.common;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * A Content-Type value such as "text/plain; charset=UTF-8".
 */
public final class MediaType {
    private final String value;

    private MediaType(String value) {
        this.value = value;
    }

    /**
     * Null for a null or blank text.
     */
    public static MediaType parse(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        return new MediaType(value.trim());
    }

    /**
     * The charset parameter, or the given default when there is none.
     */
    public Charset charset(Charset defaultCharset) {
        for (String part : value.split(";")) {
            String trimmed = part.trim();
            if (trimmed.toLowerCase(Locale.ROOT).startsWith("charset=")) {
                try {
                    return Charset.forName(trimmed.substring("charset=".length()).replace("\"", ""));
                } catch (IllegalArgumentException e) {
                    return defaultCharset;
                }
            }
        }
        return defaultCharset;
    }

    @Override
    public String toString() {
        return value;
    }
}
