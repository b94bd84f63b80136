/*
 * Supplies a final FeatureMarker implementation that declares no members of its own.
 */
package com.huawei.hifolder;

public final class DefaultFeatureMarker implements FeatureMarker {
}
