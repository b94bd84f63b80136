/*
 * Final class with no members, so it holds no state or behavior.
 */
package com.huawei.hifolder;

public final class EmptyHolderA {
}
