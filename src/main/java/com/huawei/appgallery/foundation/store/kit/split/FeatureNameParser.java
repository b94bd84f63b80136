package com.huawei.appgallery.foundation.store.kit.split;

/**
 * Cleans a device feature name for the comma-separated feature list of DeviceSpec: surrounding
 * blanks are dropped and a comma inside the name becomes "_".
 */
final class FeatureNameParser {
    private FeatureNameParser() {
    }

    static String parse(String name) {
        return name == null ? "" : name.trim().replace(',', '_');
    }
}
