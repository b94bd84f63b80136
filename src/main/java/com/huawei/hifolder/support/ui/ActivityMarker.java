/*
 * Declares no methods; it serves only as a type that classes can implement.
 */
package com.huawei.hifolder.support.ui;

public interface ActivityMarker {
}
