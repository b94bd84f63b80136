/*
 * Holds four fixed icon resource ids as public integer constants for other code to reference.
 */
package com.huawei.hifolder;

public final class IconResIds {
    public static final int firstResId = 0x7F0A0087;

    public static final int secondResId = 0x7F0A024A;

    public static final int thirdResId = 0x7F0A024B;

    public static final int fourthResId = 0x7F0A024C;
}
