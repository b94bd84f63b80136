package com.huawei.hifolder;

import android.os.Build;

/**
 * Facts about the device and its system: maker, Android level and EMUI/Magic UI versions.
 */
public final class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public boolean isHonorDevice() {
        return DeviceUtil.isHonor();
    }

    /**
     * Whether the system is Magic OS, the ROM of Honor devices (its API level property is set).
     */
    public boolean isMagicOs() {
        return PropertyReader.getInt("ro.build.magic_api_level", 0) > 0;
    }

    public boolean isHonorRom() {
        return isMagicOs();
    }

    /**
     * Whether the system theme defines an accent colour (the EMUI framework resource
     * androidhwext:color/emui_accent); false off EMUI.
     */
    public boolean isAccentEnabled() {
        android.content.Context context = AppContextHolder.getInstance().getContext();
        return context != null
                && context.getResources().getIdentifier("emui_accent", "color", "androidhwext") > 0;
    }

    /**
     * Height in pixels of the display cut-out at the top of the screen; 0 without one or before
     * Android 10, where the display does not report it.
     */
    public int getNotchHeight() {
        android.content.Context context = AppContextHolder.getInstance().getContext();
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return 0;
        }
        android.view.WindowManager windowManager =
                (android.view.WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE);
        android.view.DisplayCutout cutout =
                windowManager == null ? null : windowManager.getDefaultDisplay().getCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    public int getSdkLevel() {
        return Build.VERSION.SDK_INT;
    }

    public int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The EMUI version string, e.g. "EmotionUI_10.0"; "" when not EMUI.
     */
    public String getEmuiVersion() {
        return DeviceUtil.getEmuiVersion();
    }

    /**
     * The EMUI API level (21 for EMUI 10); 0 when not EMUI.
     */
    public int getEmuiApiLevel() {
        return EmuiSupportUtil.getInstance().getEmuiVersionCode();
    }

    public int getVersionCode() {
        return getEmuiApiLevel();
    }

    public String getMagicUi() {
        return EmuiSupportUtil.getInstance().getMagicUiVersionName();
    }

    /**
     * 1 when the system supports the Maple runtime (build property ro.maple.enable), else 0.
     */
    public int getSupportMaple() {
        return PropertyReader.getInt("ro.maple.enable", 0) == 1 ? 1 : 0;
    }

    /**
     * The Maple runtime version (build property ro.build.version.maple), 0 without it.
     */
    public int getMapleVersion() {
        return PropertyReader.getInt("ro.build.version.maple", 0);
    }
}
