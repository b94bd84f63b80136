/*
 * Holds one fixed resource id as a public integer constant for reuse.
 */
package com.huawei.hifolder;

public final class UiResIds {
    public static final int resourceId = 0x7F050002;
}
