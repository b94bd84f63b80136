/*
 * Sets status and navigation bar colours from colour resources and toggles the light-bar system UI
 * flags that choose dark or light bar content. Two static flags are computed once at class load:
 * one from a system property, one from a brand and manufacturer check. Together they decide
 * whether content-colour changes are applied. Navigation bar content follows the luminance of the
 * colour just set, while status bar content depends on device checks and API level. The public
 * text-colour setters take 1 for light content and 0 for dark content.
 */
package com.huawei.hifolder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarColor {
    private static final String TAG = "StatusBarColor";

    /**
     * Read once at class initialisation from a system property whose name depends on
     * isMagicApiAtLeast33, defaulting to false when unset.
     */
    private static boolean sIsBarStyleSupport = readNewHintConfig();

    private static boolean sHuaweiBrand = isHuaweiBrand();

    /**
     * StatusBar and NavigationBar set background color.
     *
     * @param activity activity.
     * @param statusBarId statusbar ID.
     * @param navigationBarId navigationbar ID.
     */
    public static void setStatusAndNavBarColors(Activity activity, int statusBarId, int navigationBarId) {
        applyBarColors(activity.getWindow(), statusBarId, navigationBarId);
    }

    /**
     * Called only after setNavigationBarColor, so it reads the new colour. Example: 0xFF202020 has
     * luminance 32 < 192, so it is dark and 1 (light content) is applied. White has luminance 255,
     * so 0 is applied. Even mid grey (128) counts as dark.
     */
    private static void updateNavBarTextColor(Window window) {
        if (!isBarStyleSupported()) {
            return;
        }

        int navigationBarColor = window.getNavigationBarColor();
        int textColor = ColorUtils.isDarkColor(navigationBarColor) ? 1 : 0;
        setNaviBarTextColor(window, textColor);
    }

    /**
     * set NavigationBar TextColor.
     *
     * @param window window.
     * @param textColor textColor.
     */
    public static void setNaviBarTextColor(Window window, final int textColor) {
        // 1 clears LIGHT_NAVIGATION_BAR (light content) and 0 sets it (dark content); other values
        // are only logged. Nothing changes below API 26, where that flag first exists.
        if (!isBarStyleSupported()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int navigationSystemUiVisibility;
            if (textColor == 1) {
                navigationSystemUiVisibility = window.getDecorView().getSystemUiVisibility()
                    & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else if (textColor == 0) {
                navigationSystemUiVisibility = window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                AppLogger.w(TAG, "setNaviBarTextColor");
                return;
            }
            window.getDecorView().setSystemUiVisibility(navigationSystemUiVisibility);
        }
    }

    @SuppressLint("ResourceType")
    private static void applyBarColors(Window window, int statusBarId, int navigationBarId) {
        if (statusBarId > 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(window.getContext().getResources().getColor(statusBarId));

            applyLightStatusBar(window);
        }
        if (navigationBarId > 0) {
            window.setNavigationBarColor(window.getContext().getResources().getColor(navigationBarId));

            updateNavBarTextColor(window);
        }
    }

    private static void applyLightStatusBar(Window window) {
        int statusSystemUiVisibility = window.getDecorView().getSystemUiVisibility();

        // The light-status flag is only added, never cleared, and only when both device checks are
        // false and the API level is at least 23. Otherwise the flags are written back unchanged.
        if (!isEmuiDevice() && !HiFolderUtils.isEmuiColorAvailable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            statusSystemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(statusSystemUiVisibility);
    }

    /**
     * set StatusBar TextColor.
     *
     * @param window window.
     * @param textColor textColor.
     */
    public static void setStatusBarTextColor(Window window, int textColor) {
        // Unlike setNaviBarTextColor, this toggles the status and navigation light flags together,
        // and only from API 26.
        if (!isBarStyleSupported()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int statusSystemUiVisibility;
            if (textColor == 1) {
                statusSystemUiVisibility = window.getDecorView().getSystemUiVisibility()
                    & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else if (textColor == 0) {
                statusSystemUiVisibility = window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                AppLogger.w(TAG, "setTextColor:" + textColor);
                return;
            }
            window.getDecorView().setSystemUiVisibility(statusSystemUiVisibility);
        }
    }

    /**
     * Check if it is EMUI device.
     *
     * @return true/false.
     */
    public static boolean isEmuiDevice() {
        return EmuiSupportUtil.getInstance().getEmuiVersionCode() > 0;
    }

    private static boolean isBarStyleSupported() {
        // Styling is blocked only on devices matching the brand check that lack the system
        // property.
        return sIsBarStyleSupport || !sHuaweiBrand;
    }

    private static boolean isHuaweiBrand() {
        // Brand is tested first and manufacturer only if it does not match, both
        // case-insensitively.
        boolean isHuaweiBrand = Build.BRAND.equalsIgnoreCase("huawei");
        AppLogger.d(TAG, "Brand: " + Build.BRAND);
        if (isHuaweiBrand) {
            return true;
        }
        boolean isHuaweiManufacturer = Build.MANUFACTURER.equalsIgnoreCase("huawei");
        AppLogger.d(TAG, "Manufacturer: " + Build.MANUFACTURER);
        if (isHuaweiManufacturer) {
            return true;
        }
        return false;
    }

    /**
     * setTransparentStatusBar.
     *
     * @param window window
     */
    public static void setTransparentStatusBar(Window window) {
        // Tests the property flag directly rather than isBarStyleSupported, so any device without
        // the property gets the translucent flag. Otherwise content is laid out under a
        // transparent status bar.
        if (!sIsBarStyleSupport) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private static boolean readNewHintConfig() {
        boolean isNewHint = PropertyReader.getBoolean(
            EmuiSupportUtil.getInstance().isMagicApiAtLeast33() ? "msc.config.tint" : "ro.config.hw_tint", false);
        AppLogger.d(TAG, "isNewHint: " + isNewHint);
        return isNewHint;
    }
}
