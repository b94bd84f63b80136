/*
 * Holds one public int constant and nothing else.
 */
package com.huawei.hifolder;

/**
 * 字符串ID
 */
public final class ResIds {
    public static final int resId = 2131755225;
}
