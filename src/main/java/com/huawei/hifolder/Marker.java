/*
 * Declares an empty public interface that has no methods at all.
 */
package com.huawei.hifolder;

public interface Marker {
}
