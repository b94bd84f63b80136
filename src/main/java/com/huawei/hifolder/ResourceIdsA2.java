/*
 * Holds two fixed int resource identifiers as named constants.
 */
package com.huawei.hifolder;

public final class ResourceIdsA2 {
    public static final int firstId = 2131099722;
    public static final int secondId = 2131099723;
}
