package com.huawei.hifolder;

/**
 * Marks a feature type.
 */
public interface FeatureMarker {
}
