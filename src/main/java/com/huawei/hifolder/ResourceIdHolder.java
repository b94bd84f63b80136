/*
 * Holds one fixed resource id as a constant, set once in a static initializer.
 */
package com.huawei.hifolder;

public final class ResourceIdHolder {
    public static final int resId;

    static {
        resId = 2131492873;
    }
}
