/*
 * Holds two fixed int resource identifiers as named constants.
 */
package com.huawei.hifolder;

public final class ResourceIdsC {
    public static final int firstId = 2131820848;
    public static final int secondId = 2131821095;
}
