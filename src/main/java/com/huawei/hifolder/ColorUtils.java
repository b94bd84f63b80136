package com.huawei.hifolder;

public abstract class ColorUtils {

    /**
     * Check if the perceived luminance of the specified color is below 192.
     *
     * @param color the specified color.
     * @return true if the luminance is below 192, otherwise false.
     */
    public static boolean isDarkColor(int color) {
        // Alpha is dropped; only the red, green and blue bytes are read.
        int[] lightValue = new int[] {(color & 0xff0000) >> 16, (color & 0x00ff00) >> 8, color & 0x0000ff};
        // The weighted sum is truncated to int. 0x808080 gives 128 (true), while 0xC0C0C0 gives
        // 192 and white gives 255 (both false).
        return ((int) (lightValue[0] * 0.299 + lightValue[1] * 0.587 + lightValue[2] * 0.114)) < 192;
    }
}
