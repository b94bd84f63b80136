/*
 * Holds one fixed int constant as a public static field.
 */
package com.huawei.hifolder;

public final class ResourceIdHolderB {
    public static final int resourceId = 0x7F11012E;
}
