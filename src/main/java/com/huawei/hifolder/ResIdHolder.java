/*
 * Holds a single resource id constant assigned in a static initializer.
 */
package com.huawei.hifolder;

public final class ResIdHolder {

    public static final int RES_ID;

    static {
        RES_ID = 2131165454;
    }
}
