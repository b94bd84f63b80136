/*
 * Turns a version string into an integer level. It passes the position after the first underscore
 * to SafeString.substring and matches the result by prefix against a fixed table, which the static
 * block fills once. A string with no underscore, or no matching prefix, gives 0.
 */
package com.huawei.hifolder;

import com.huawei.secure.android.common.util.SafeString;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作系统版本解析类
 */
public final class OsVersionParser {
    /**
     * The loop checks entries in insertion order and the first prefix match wins, so a longer
     * prefix must come before any shorter one it begins with.
     */
    private static final List<Pair<String, Integer>> versionMap = new ArrayList<>();

    public static int parseApiLevel(String androidVersion) {
        int underLineIndex = androidVersion.indexOf('_');


        if (underLineIndex != -1) {
            String osVersion = SafeString.substring(androidVersion, underLineIndex + 1);

            for (Pair<String, Integer> pair : versionMap) {
                if (osVersion.startsWith(pair.first)) {
                    return pair.second;
                }
            }
        }

        return 0;
    }

    static {
        versionMap.add(new Pair<String, Integer>("5.1", 13));
        versionMap.add(new Pair<String, Integer>("5.0", 11));
        versionMap.add(new Pair<>("4.1", 10));
        versionMap.add(new Pair<>("4.0", 9));
        versionMap.add(new Pair<>("3.1", 8));
        versionMap.add(new Pair<>("3.0.5", 8));
        versionMap.add(new Pair<>("3.0", 7));
        versionMap.add(new Pair<>("2.3", 6));
        versionMap.add(new Pair<>("2.0", 5));
        versionMap.add(new Pair<>("1.6", 3));
        versionMap.add(new Pair<>("1.5", 2));
        versionMap.add(new Pair<>("1.0", 1));
    }

    private static class Pair<F, S> {
        private final F first;

        private final S second;

        private Pair(F first, S second) {
            this.first = first;
            this.second = second;
        }
    }
}
