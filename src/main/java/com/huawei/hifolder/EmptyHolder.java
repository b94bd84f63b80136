/*
 * Declares a final class with no members, so instances hold no state.
 */
package com.huawei.hifolder;

public final class EmptyHolder {
}
