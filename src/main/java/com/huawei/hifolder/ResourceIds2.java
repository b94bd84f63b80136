/*
 * Holds integer constants only: KEY_* index values named after their numbers, and ATTRS_* arrays
 * whose names give their lengths, with _B, _C and _D separating arrays of equal length. Each array
 * lists its values in ascending order, and some values appear in more than one array, such as
 * 16843173 in both ATTRS_FIVE and ATTRS_TWO_B.
 */
package com.huawei.hifolder;

/**
 * 样式属性索引与属性 ID 数组
 */
public final class ResourceIds2 {
    /**
     * Read as positions into the arrays below, 18 to 22 are within bounds only for
     * ATTRS_TWENTY_FOUR. Eleven needs an array of at least twelve entries, and twelve needs at
     * least thirteen.
     */
    public static final int KEY_FOUR = 4;
    public static final int KEY_SEVEN = 7;
    public static final int KEY_EIGHT = 8;
    public static final int KEY_NINE = 9;
    public static final int KEY_ELEVEN = 11;
    public static final int KEY_TWELVE = 12;
    public static final int KEY_EIGHTEEN = 18;
    public static final int KEY_NINETEEN = 19;
    public static final int KEY_TWENTY = 20;
    public static final int KEY_TWENTY_ONE = 21;
    public static final int KEY_TWENTY_TWO = 22;
    public static final int[] ATTRS_TWO = {2130969255, 2130969288};
    public static final int[] ATTRS_FIVE = {16843173, 16843551, 16844359, 2130968625, 2130969081};
    public static final int[] ATTRS_SEVEN = {2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840};
    public static final int[] ATTRS_TEN = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968832, 2130968841, 2130968842, 2130968843, 2130969396};
    public static final int[] ATTRS_TWELVE = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] ATTRS_TWO_B = {16843173, 16844052};
    public static final int[] ATTRS_SIXTEEN = {2130968869, 2130968885, 2130968887, 2130968888, 2130968889, 2130968890, 2130968891, 2130968892, 2130968895, 2130968936, 2130968937, 2130968938, 2130968940, 2130968941, 2130968943, 2130968951};
    public static final int[] ATTRS_SEVEN_B = {2130968878, 2130968897, 2130968898, 2130968899, 2130968900, 2130968901, 2130968902};
    public static final int[] ATTRS_EIGHT = {2130968928, 2130968929, 2130968931, 2130968937, 2130968938, 2130968939, 2130968940, 2130968943};
    public static final int[] ATTRS_FIFTEEN = {2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985};
    public static final int[] ATTRS_TWO_C = {2130968949, 2130968968};
    public static final int[] ATTRS_TWO_D = {2130968909, 2130968961};
    public static final int[] ATTRS_EIGHT_B = {2130968925, 2130968926, 2130968927, 2130968960, 2130968986, 2130968987, 2130968988, 2130968990};
    /**
     * Inserting a value into any array shifts every later entry, so an index constant used with
     * that array would no longer point at the same value.
     */
    public static final int[] ATTRS_TWENTY_FOUR = {16842901, 16843072, 16843699, 16843700, 2130968936, 2130968937, 2130968938, 2130968940, 2130968941, 2130968942, 2130968943, 2130968951, 2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968996, 2130968998, 2130968999, 2130969000, 2130969001, 2130969002, 2130969003};
    public static final int[] ATTRS_THREE = {2130968865, 2130968866, 2130968867};
    public static final int[] ATTRS_FOUR = {2130968946, 2130968947, 2130969059, 2130969060};
}
