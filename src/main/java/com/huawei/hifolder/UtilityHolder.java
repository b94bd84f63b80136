/*
 * Empty final class in the hifolder package with no members.
 */
package com.huawei.hifolder;

public final class UtilityHolder {
}
