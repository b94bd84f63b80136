/*
 * Empty marker interface that declares no methods or constants.
 */
package com.huawei.hifolder;

public interface ChunkMarker {
}
