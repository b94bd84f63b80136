/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.huawei.hifolder;

public interface ApiMarker {
}
