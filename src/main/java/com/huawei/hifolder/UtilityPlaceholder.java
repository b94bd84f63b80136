/*
 * Final class declaring no members, so it holds no state or behaviour.
 */
package com.huawei.hifolder;

public final class UtilityPlaceholder {
}
