/*
 * Holds one fixed int constant and no behavior.
 */
package com.huawei.hifolder;

public final class ResourceIdsB {
    public static final int ICON_TERTIARY = 2131755078;
}
