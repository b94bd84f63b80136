/*
 * Holds one int constant, assigned once in a static initializer.
 */
package com.huawei.hifolder;

public final class ResourceIdHolder4 {

    public static final int resourceId;

    static {
        resourceId = 2131100170;
    }
}
