/*
 * Reports whether a click comes less than one second after the previous call, using one static
 * timestamp shared by all callers.
 */
package com.huawei.hifolder;

public class ClickGuard {
    private static long lastClickTime;

    public static boolean isFastClick() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = currentTimeMillis - lastClickTime < 1000;
        lastClickTime = currentTimeMillis;
        return z;
    }
}
