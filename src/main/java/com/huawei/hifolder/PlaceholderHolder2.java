/*
 * Final class with no members, fields or methods at all.
 */
package com.huawei.hifolder;

public final class PlaceholderHolder2 {
}
