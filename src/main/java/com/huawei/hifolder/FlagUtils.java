/*
 * Packs and unpacks an int flag word. Static helpers OR values together and mask out the disjoint
 * bit ranges 0x7, 0x18, 0x20, 0x40 and 0x180, while implementers report a name, priority and level
 * and apply a Format.
 */
package com.huawei.hifolder;

import android.annotation.SuppressLint;

public interface FlagUtils {
    @SuppressLint({"WrongConstant"})
    static int getStateBits(int flags) {
        return flags & 0x18;
    }

    static int combineFlags(int first, int second, int third) {
        // Always ORs in 128 (0x80), a bit inside the 0x180 mask, so combineFlags(1, 2, 0) gives
        // 0x83.
        return combineFlags(first, second, third, 0, 128);
    }

    @SuppressLint({"WrongConstant"})
    static int combineFlags(int first, int second, int third, int fourth, int fifth) {
        return first | fifth | third | second | fourth;
    }

    static int withDefaultFlags(int flags) {
        return combineFlags(flags, 0, 0);
    }

    int apply(Format format) throws HttpResponse;

    @SuppressLint({"WrongConstant"})
    static int getLayoutBits(int flags) {
        return flags & 0x180;
    }

    String getName();

    int getPriority();

    int getLevel() throws HttpResponse;

    @SuppressLint({"WrongConstant"})
    static int getVisibilityBit(int flags) {
        return flags & 0x40;
    }

    @SuppressLint({"WrongConstant"})
    static int getEnabledBit(int flags) {
        return flags & 0x20;
    }

    @SuppressLint({"WrongConstant"})
    static int getModeBits(int flags) {
        return flags & 0x7;
    }
}
