/*
 * Holds one fixed string resource id as a public integer constant.
 */
package com.huawei.hifolder;

public final class StringResIds {
    public static final int resourceId = 0x7F1000D7;
}
