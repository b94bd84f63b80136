/*
 * Wraps the PackageManager of a context to answer questions about installed packages. It reports
 * whether a package is installed or enabled and gives its version code or name. It finds which
 * handler of an intent has preferred-activity settings, and checks a name against this app when
 * the binder caller shares its uid. Lookup failures are logged and turned into false, 0 or null
 * rather than thrown.
 */
package com.huawei.hifolder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PackageHelper {
    private static final String TAG = "PackageManagerHelper";
   
    private final PackageManager packageManager;

    public PackageHelper(Context context) {
        this.packageManager = context.getPackageManager();
    }

    /**
     * Asks PackageManager for the preferred activities registered by the package, logs each
     * component's package, and returns true if any entry exists. An empty or null name returns
     * false without a query.
     */
    private boolean hasPreferredActivity(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        ArrayList<IntentFilter> filters = new ArrayList<>();
        List components = new ArrayList();
        this.packageManager.getPreferredActivities(filters, components, packageName);
        int size = components.size();
        for (int i = 0; i < size; i++) {
            AppLogger.debug(TAG, " preferredCompents pkg: " + ((ComponentName) components.get(i)).getPackageName());
        }
        return components.size() > 0;
    }

    /**
     * True only when one of the packages sharing the binder caller's uid is this app's own package
     * and packageName is also this app's package. A null list from getPackagesForUid gives false.
     */
    public boolean isCallingPackage(String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }
        String[] packagesForUid = this.packageManager.getPackagesForUid(Binder.getCallingUid());
        if (packagesForUid != null) {
            for (String callerPackage : packagesForUid) {
                if (callerPackage.equals(AppContextHolder.getInstance().getPackageName()) && packageName.equals(AppContextHolder.getInstance().getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks the activities that resolve the intent in the order PackageManager returns them and
     * picks the first whose package has a preferred activity. It returns null when none does or
     * when the intent is null.
     */
    public String findPreferredPackage(Intent intent) {
        if (intent == null) {
            return null;
        }
        List<ResolveInfo> queryIntentActivities = this.packageManager.queryIntentActivities(intent, 0);
        int size = queryIntentActivities.size();
        for (int i = 0; i < size; i++) {
            String packageName = queryIntentActivities.get(i).activityInfo.packageName;
            if (hasPreferredActivity(packageName)) {
                return packageName;
            }
        }
        return null;
    }

    /**
     * A missing package or any other lookup exception yields 0, which callers cannot tell apart
     * from a real version code of 0.
     */
    public int getVersionCode(String packageName) {
        try {
            return this.packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.error(TAG, "getVersionCode_(Context context, String packageName) " + e.toString());
            return 0;
        } catch (Exception e) {
            AppLogger.error(TAG, "getVersionCode getPackageInfo Exception");
            return 0;
        }
    }

    /**
     * Returns null on the same failures, including a missing package.
     */
    public String getVersionName(String packageName) {
        try {
            return this.packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.error(TAG, "getVersionName_(Context context, String packageName) " + e.toString());
            return null;
        } catch (Exception e) {
            AppLogger.error(TAG, "getVersionName getPackageInfo Exception");
            return null;
        }
    }

    /**
     * Empty names are rejected before any lookup. A missing package is logged at debug level only
     * when logging is enabled.
     */
    public boolean isAppInstalled(String packageName) {
        ApplicationInfo applicationInfo;
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            applicationInfo = this.packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (AppLogger.isLoggable()) {
                AppLogger.debug(TAG, "package not find! package:" + packageName);
            }
            applicationInfo = null;
        } catch (Exception e) {
            if (AppLogger.isLoggable()) {
                AppLogger.error(TAG, "isAppInstalled getApplicationInfo Exception");
            }
            applicationInfo = null;
        }
        if (applicationInfo != null) {
            return true;
        }
        return false;
    }

    /**
     * Unlike isAppInstalled, an installed but disabled package gives false, because the result is
     * the enabled flag of its ApplicationInfo.
     */
    public boolean isAppInstalledAndEnabled(String packageName) {
        ApplicationInfo applicationInfo;
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            applicationInfo = this.packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.debug(TAG, "isAppInstalledStatusEnable package not find! package:" + packageName);
            applicationInfo = null;
        } catch (Exception e) {
            AppLogger.error(TAG, "isAppInstalledStatusEnable getApplicationInfo Exception");
            applicationInfo = null;
        }
        if (applicationInfo != null) {
            return applicationInfo.enabled;
        }
        return false;
    }
}
