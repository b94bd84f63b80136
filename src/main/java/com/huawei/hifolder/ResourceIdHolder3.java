/*
 * Holds one fixed int constant as a public static field.
 */
package com.huawei.hifolder;

public final class ResourceIdHolder3 {
    public static final int resourceId = 0x7F0D0050;
}
