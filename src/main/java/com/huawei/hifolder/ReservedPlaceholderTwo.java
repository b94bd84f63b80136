/*
 * Declares an empty final class with no members at all.
 */
package com.huawei.hifolder;

public final class ReservedPlaceholderTwo {
}
