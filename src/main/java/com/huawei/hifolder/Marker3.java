/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package com.huawei.hifolder;

public interface Marker3 {
}
