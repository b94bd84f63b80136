package com.huawei.hifolder;

/**
 * Holds a resource id.
 */
public final class LayoutResources {
    public static final int layoutResId;

    static {
        // Set in a static initializer, so it is not a compile-time constant and is not inlined
        // into callers.
        layoutResId = 2130968678;
    }
}
