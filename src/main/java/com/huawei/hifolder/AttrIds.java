/*
 * Groups fixed int tables and small int constants for shared use, with no behaviour of its own.
 * The arrays are named by their length, from two to fifteen elements. The INDEX constants hold the
 * values 0 to 9, and INDEX_ONE_ALT and INDEX_ZERO_ALT repeat 1 and 0.
 */
package com.huawei.hifolder;

public final class AttrIds {
    /**
     * final fixes only the array references, so every reader shares these same array instances and
     * a write to an element is seen by all of them.
     */
    public static final int[] ATTRS_EIGHT = {2130968928, 2130968929, 2130968931, 2130968937, 2130968938, 2130968939, 2130968940, 2130968943};
    public static final int[] ATTRS_EIGHT_B = {2130968925, 2130968926, 2130968927, 2130968960, 2130968986, 2130968987, 2130968988, 2130968990};
    public static final int[] ATTRS_FIFTEEN = {2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985};
    /**
     * ATTRS_FIVE and ATTRS_PAIR_B both begin with 16843173, and the elements of every array here
     * are in ascending order.
     */
    public static final int[] ATTRS_FIVE = {16843173, 16843551, 16844359, 2130968625, 2130969081};
    public static final int[] ATTRS_FOUR = {2130968946, 2130968947, 2130969059, 2130969060};
    public static final int[] ATTRS_PAIR_A = {2130969255, 2130969288};
    public static final int[] ATTRS_PAIR_B = {16843173, 16844052};
    public static final int[] ATTRS_PAIR_C = {2130968949, 2130968968};
    public static final int[] ATTRS_PAIR_D = {2130968909, 2130968961};
    public static final int[] ATTRS_SEVEN = {2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840};
    public static final int[] ATTRS_SEVEN_B = {2130968878, 2130968897, 2130968898, 2130968899, 2130968900, 2130968901, 2130968902};
    public static final int[] ATTRS_TEN = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968832, 2130968841, 2130968842, 2130968843, 2130969396};
    public static final int[] ATTRS_TWELVE = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int INDEX_EIGHT = 8;
    public static final int INDEX_FIVE = 5;
    public static final int INDEX_FOUR = 4;
    public static final int INDEX_NINE = 9;
    public static final int INDEX_ONE = 1;
    public static final int INDEX_ONE_ALT = 1;
    public static final int INDEX_SEVEN = 7;
    public static final int INDEX_SIX = 6;
    public static final int INDEX_THREE = 3;
    public static final int INDEX_TWO = 2;
    public static final int INDEX_ZERO = 0;
    public static final int INDEX_ZERO_ALT = 0;
}
