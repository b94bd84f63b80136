package com.huawei.hifolder;

/**
 * What the connected launcher supports, read from the HiFolder API version it sent on connect
 * (kept in AppState as the card count). Launchers from before the API was versioned send 0 and
 * get none of these features.
 */
public final class DeviceCheck {
    /**
     * The first launcher API version with continuity folders, paged recommendations and the
     * recommendation switches.
     */
    private static final int MIN_API_VERSION = 1;

    private DeviceCheck() {
    }

    private static boolean isLauncherApiAtLeast(int version) {
        return AppState.getInstance().getCardCount() >= version;
    }

    public static boolean isSupported() {
        return isLauncherApiAtLeast(MIN_API_VERSION);
    }
}
