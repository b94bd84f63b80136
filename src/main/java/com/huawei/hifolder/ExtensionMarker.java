/*
 * Declares no methods, so implementing it only marks a type.
 */
package com.huawei.hifolder;

public interface ExtensionMarker {
}
