package com.huawei.hifolder;

/**
 * Marks a component type.
 */
public interface ComponentMarker {
}
