/*
 * Holds two fixed int resource identifiers as named constants.
 */
package com.huawei.hifolder;

public final class ResourceIdsB2 {
    public static final int firstId = 2131362121;
    public static final int secondId = 2131362122;
}
