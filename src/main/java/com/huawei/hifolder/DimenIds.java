/*
 * Four public int constants and nothing else.
 */
package com.huawei.hifolder;

public final class DimenIds {
    public static final int dimenFirst = 2131165791;
    public static final int dimenSecond = 2131165792;
    public static final int dimenThird = 2131165793;
    public static final int dimenFourth = 2131165797;
}
