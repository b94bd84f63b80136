/*
 * An empty interface: implementing it adds no methods and only tags a type.
 */
package com.huawei.hifolder;

public interface MarkerInterface {
}
