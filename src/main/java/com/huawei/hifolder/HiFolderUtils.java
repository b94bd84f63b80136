/*
 * Static helpers that the folder feature calls to decide whether it runs, what it looks like and
 * what it may do. Region checks adapt the home country through RegionAdapter and look up the
 * launcher package's entry, where 1 marks a target region. Display helpers read or rewrite the
 * font scale and night-mode bits of the resource configuration. Other helpers check permissions,
 * telephony, user unlock state, update timing and the sign-in prompt flag from shared config
 * objects.
 */
package com.huawei.hifolder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.UserHandle;
import android.os.UserManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class HiFolderUtils {
    /**
     * Holds only "CN"; isChinaRegion matches against it exactly and case-sensitively, so "cn" is
     * rejected.
     */
    private static final List<String> supportedCountries = new ArrayList<String>() {
        {
            add("CN");
        }
    };

    public static AlertDialog.Builder createAlertDialogBuilder(Context context) {
        // Device-default dialog theme following night mode, unless the EMUI checks say otherwise
        return (EmuiSupportUtil.getInstance().getEmuiVersionCode() <= 0 && !EmuiSupportUtil.getInstance().isEmuiLite()) ? (((context.getResources().getConfiguration().uiMode & 48) == 32 && Build.VERSION.SDK_INT >= 29) ? new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Dialog_Alert) : new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)) : new AlertDialog.Builder(context);
    }

    public static String resolvePackageName(String altId) {
        // An empty id for the alt id selects the recommend name, otherwise the side name.
        String packageName = TextUtils.isEmpty(CategoryMapper.getIdByAltId(altId)) ? CategoryMapper.getRecommendName(altId) : CategoryMapper.getSideNameByAltId(altId);
        // "hiFolderRecommend" is swapped for "hiFolderApp" outside China; every other name passes
        // through unchanged.
        return (!"hiFolderRecommend".equals(packageName) || HomeCountryUtils.isChina()) ? packageName : "hiFolderApp";
    }

    public static boolean isAvailable() {
        // A target region always makes the feature available; elsewhere it depends only on the
        // overseas-not-China check.
        if (!isNotTargetRegion()) {
            return true;
        }
        return HomeCountryUtils.isOverseasNotChina();
    }

    public static boolean updateOrRecoverFontScale(Context context, float fontScale, boolean isNeedRecoverFontScale) {
        if (context == null) {
            return false;
        }
        Resources resources = context.getResources();
        if (resources == null || resources.getConfiguration() == null) {
            return false;
        }
        // Recovery always writes the given scale. Otherwise the scale can only shrink: with a
        // current 1.3 and a requested 1.15 it is written, but with a current 1.0 the method
        // returns false and leaves the configuration alone.
        if (isNeedRecoverFontScale) {
            Logger2.info("Utils", "updateOrRecoverFontScale recover font scale to " + fontScale);
        } else if (resources.getConfiguration().fontScale <= fontScale) {
            return false;
        } else {
            Logger2.info("Utils", "updateOrRecoverFontScale set font scale to " + fontScale);
        }
        resources.getConfiguration().fontScale = fontScale;
        // Pushes the edited configuration back so resources resolved after this call use the new
        // scale.
        resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
        return true;
    }

    public static boolean checkPermissions(Context appcontext, String permission) {
        Logger2.debug("Utils", "checkPermissions context=" + appcontext + " permission=" + permission);
        if (appcontext == null || TextUtils.isEmpty(permission)) {
            Logger2.info("Utils", "checkPermissionCompat Invalid Input Param");
            return false;
        }
        // Zero is PackageManager.PERMISSION_GRANTED.
        boolean hasPermissions = ContextCompat.checkSelfPermission(appcontext, permission) == 0;
        if (hasPermissions) {
            Logger2.info("Utils", "hasPermissions true");
        }
        return hasPermissions;
    }

    public static float getFontScale(Context context) {
        if (context == null) {
            // Falls back to the default scale of 1.0 whenever the configuration cannot be reached.
            return 1.0f;
        }
        Resources resources = context.getResources();
        if (resources == null || resources.getConfiguration() == null) {
            return 1.0f;
        }
        return resources.getConfiguration().fontScale;
    }

    public static PreferenceStore2 getRegionInfo() {
        return new RegionAdapter().adapt(HomeCountryUtils.getHomeCountry());
    }

    public static boolean isNotTargetRegion() {
        // True when the home country's adapted entry for the launcher package is anything but 1,
        // including any default that getInt returns for a missing entry.
        return getRegionInfo().getInt(LauncherConfig.getInstance().getLauncherPackage()) != 1;
    }

    public static boolean isTargetRegion(String region) {
        return new RegionAdapter().adapt(region).getInt(LauncherConfig.getInstance().getLauncherPackage()) == 1;
    }

    public static String getPrivacyQuestionUrl(Context context) {
        if (context == null) {
            Logger2.warn("Utils", "getPrivacyQuestionUrl context is null");
            return "";
        }
        return context.getString(R.string.huawei_privacy_question_base_url, PrivacyLanguageHelper.getRegion());
    }

    public static boolean isEmuiColorAvailable() {
        Context context = LauncherConfig.getInstance().getContext();
        // False when no context or resources are available, or when emui_black resolves to plain
        // opaque black.
        return !(context == null || context.getResources() == null || context.getResources().getColor(R.color.emui_black) == ViewCompat.MEASURED_STATE_MASK);
    }

    public static boolean isChinaRegion(String country) {
        return supportedCountries.contains(country);
    }

    public static boolean isUpdateDue() {
        // Times are in seconds. A missing last-notify time of 0 makes the update due at once, and
        // the default interval of 604800 s is seven days.
        long lastNotifyTime = OaidConfig.getInstance().getLong("notify_update_time", 0L);
        long refreshTime = OaidConfig.getInstance().getLong("refresh_time", 604800L);
        // The comparison is strict, so exactly one interval after the last notification is not yet
        // due.
        return (System.currentTimeMillis() / 1000) - lastNotifyTime > refreshTime;
    }

    public static boolean hasTelephony(Context context) {
        if (context == null) {
            Logger2.error("Utils", "hasTelephony context is null");
            return false;
        }
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            return pm.hasSystemFeature("android.hardware.telephony");
        }
        Logger2.error("Utils", "hasTelephony packageManager is null");
        return false;
    }

    /**
     * Whether the app context's configuration is in night mode (uiMode & 48 == 32).
     */
    public static boolean isNightMode() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null || context.getResources() == null) {
            return false;
        }
        return (context.getResources().getConfiguration().uiMode & 48) == 32;
    }

    public static boolean isChineseLocale() {
        return LocaleUtils.getLocaleType(Locale.getDefault()) == 1;
    }

    public static boolean isCurrentUserUnlock(Context context) {
        if (context == null) {
            Logger2.error("Utils", "isCurrentUserUnlock context is null");
            // A missing context is treated as unlocked rather than blocking the caller.
            return true;
        }
        UserHandle userHandle = android.os.Process.myUserHandle();
        UserManager userManager = (UserManager) context.getSystemService("user");
        boolean isUserUnlocked = userManager.isUserUnlocked(userHandle);
        Logger2.info("Utils", "isCurrentUserUnlock result " + isUserUnlocked);
        return isUserUnlocked;
    }

    public static boolean shouldShowSignInOobe() {
        // A cached home country or a missing flag both show the prompt. Only a stored flag with no
        // cached country lets the stored value decide, and a stored true hides the prompt.
        if (!TextUtils.isEmpty(HomeCountryUtils.getCachedHomeCountry()) || !FolderManager.getInstance().containsKey("appmarket_not_signed_in_oobe")) {
            return true;
        }
        return !FolderManager.getInstance().getBoolean("appmarket_not_signed_in_oobe", false);
    }
}
