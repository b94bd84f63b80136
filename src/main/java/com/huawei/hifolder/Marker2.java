/*
 * Empty marker interface with no methods, so implementing it adds no behaviour.
 */
package com.huawei.hifolder;

public interface Marker2 {
}
