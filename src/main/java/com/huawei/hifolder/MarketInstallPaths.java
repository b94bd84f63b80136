/*
 * Builds the path of the downloaded market APK inside the app's private files directory.
 */
package com.huawei.hifolder;

import android.content.Context;

import java.io.File;

public class MarketInstallPaths
{
    private static final String apkRelativePath = "marketInstall" + File.separator + "download" + File.separator + "hiSpace.apk";

    public static String getApkPath(Context context)
    {
        // The result is filesDir/marketInstall/download/hiSpace.apk, joined with the platform
        // separator.
        return context.getFilesDir() + File.separator + apkRelativePath;
    }

}
