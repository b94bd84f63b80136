/*
 * Empty marker interface that declares no methods.
 */
package com.huawei.hifolder;

public interface RequestMarker {
}
