/*
 * Supplies a final ComponentMarker implementation that declares no members of its own.
 */
package com.huawei.hifolder;

public final class DefaultComponentMarker implements ComponentMarker {
}
