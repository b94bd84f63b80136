/*
 * Holds two fixed int constants and no behavior.
 */
package com.huawei.hifolder;

public final class ResourceIdsA {
    public static final int ICON_PRIMARY = 2131231276;

    public static final int ICON_SECONDARY = 2131231284;
}
