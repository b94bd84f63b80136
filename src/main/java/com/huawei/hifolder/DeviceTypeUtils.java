package com.huawei.hifolder;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Screen class of the device, read from the system configuration and the fold screen state.
 */
public final class DeviceTypeUtils {
    /**
     * Display mode reported by the fold screen manager when a foldable is opened out.
     */
    private static final int DISPLAY_MODE_FULL = 1;

    private DeviceTypeUtils() {
    }

    /**
     * A device whose screen is of the large or extra large size class.
     *
     * @return true on tablets
     */
    public static boolean isTablet() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        int size = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isFoldable() {
        return FoldScreenDeviceUtils.isFoldable();
    }

    /**
     * Whether a foldable is opened out; always false on other devices.
     *
     * @return true when unfolded
     */
    public static boolean isUnfolded() {
        return isFoldable() && FoldScreenDeviceUtils.getDisplayMode() == DISPLAY_MODE_FULL;
    }

    /**
     * A tablet, or a foldable opened out.
     *
     * @return true on large screens
     */
    public static boolean isLargeScreen() {
        return isTablet() || isUnfolded();
    }
}
