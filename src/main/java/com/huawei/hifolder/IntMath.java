/*
 * Static int max and min, plus a range made through IntStepRange.FACTORY with a fixed -1 step
 * argument.
 */
package com.huawei.hifolder;

class IntMath extends IntMathBase {
    public static int max(int a, int b) {
        return a < b ? b : a;
    }

    public static int min(int a, int b) {
        return a > b ? b : a;
    }

    public static IntStepRange createRange(int start, int end) {
        return IntStepRange.FACTORY.create(start, end, -1);
    }
}
