package com.huawei.hifolder;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * Factory for arrays of {@link Extractor} instances.
 */
public interface ExtractorsFactory {

    /**
     * Interface fields are implicitly static final, so this runs once, when the interface is
     * initialized; initialize() always returns true.
     */
    boolean INITIALIZED = initialize();

     static boolean initialize() {
          ExtractorsFactory extractorsFactory = () -> new Extractor[0];
         return true;
     }

    /**
     * Returns an array of extractors.
     */
     Extractor[] createExtractors();

    /**
     * Equivalent to {@link #createExtractors()}; by default the {@code uri} and
     * {@code responseHeaders} are ignored.
     */
    default Extractor[] getExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        return createExtractors();
    }

}
