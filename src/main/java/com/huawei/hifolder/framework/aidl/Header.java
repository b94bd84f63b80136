/*
 * Marker type with no members, turned into a Bundle and back by HeaderConverter.
 */
package com.huawei.hifolder.framework.aidl;

public interface Header {
}
