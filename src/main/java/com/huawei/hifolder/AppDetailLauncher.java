package com.huawei.hifolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.hifolder.support.entity.core.ConnectInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Looks up installed packages, opens apps, deep links and the market's detail page, and checks
 * that a connecting launcher is one this service serves.
 */
public final class AppDetailLauncher {
    private static final String TAG = "AppDetailLauncher";

    private static final String MARKET_PACKAGE = "com.huawei.appmarket";

    /**
     * The launchers allowed to connect (the two LauncherConfig knows).
     */
    private static final List<String> LAUNCHER_PACKAGES = Arrays.asList(
            "com.huawei.android.launcher", "com.hihonor.android.launcher");

    private AppDetailLauncher() {
    }

    /**
     * Returns null when the package is not installed.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The package's launcher entry, or null when it has none or is not installed.
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * Opens the deep link inside the package when one is given, else starts the package's
     * launcher entry. Returns false when nothing could be started.
     */
    public static boolean launchApp(Context context, String packageName, String deepLink) {
        Intent intent;
        if (!TextUtils.isEmpty(deepLink)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            intent.setPackage(packageName);
        } else {
            intent = getLaunchIntent(context, packageName);
        }
        if (intent == null) {
            Logger2.warn(TAG, "no launch intent for " + packageName);
            return false;
        }
        return start(context, intent);
    }

    /**
     * Opens the app's detail page in the market.
     */
    public static boolean launch(Context context, String detailId, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.setPackage(MARKET_PACKAGE);
        intent.putExtra("detailId", detailId);
        return start(context, intent);
    }

    /**
     * A connecting caller must be one of the launchers this service is made for.
     */
    public static boolean checkPackageName(String packageName) {
        return !TextUtils.isEmpty(packageName) && LAUNCHER_PACKAGES.contains(packageName);
    }

    /**
     * The caller must be signed with the same certificate as this app. A package that is not
     * installed, or any lookup failure, fails the check.
     */
    public static boolean checkSignature(ConnectInfo connectInfo, String packageName) {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        boolean isMatch = context.getPackageManager().checkSignatures(packageName, context.getPackageName())
                == PackageManager.SIGNATURE_MATCH;
        if (!isMatch) {
            Logger2.warn(TAG, "signature mismatch: " + packageName + ", api version "
                    + connectInfo.getHiFolderApiVersionCode());
        }
        return isMatch;
    }

    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return SafeActivityStarter.startActivity(context, intent);
    }
}
