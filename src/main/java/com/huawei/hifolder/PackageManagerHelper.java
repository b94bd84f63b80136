/*
 * Wraps the Context's PackageManager for package queries. It finds which package that resolves an
 * intent has a preferred default activity, tests whether the calling uid owns the configured
 * launcher package, and reads version, installed and enabled state. The lookups by package name
 * catch their exceptions, log them, and return 0, null or false instead.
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

public class PackageManagerHelper
{
    private final PackageManager packageManager;

    public PackageManagerHelper(Context context) {
        this.packageManager = context.getPackageManager();
    }

    /**
     * getPreferredActivities fills preferredCompents with the preferred activities registered for
     * pkg; any entry counts as preferred, and each one is logged at debug level.
     */
    private boolean hasPreferredActivity(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        List<IntentFilter> list = new ArrayList<>();
        List<ComponentName> preferredCompents = new ArrayList<>();
        this.packageManager.getPreferredActivities(list, preferredCompents, pkg);
        int size = preferredCompents.size();
        for (int i = 0; i < size; i++) {
            Logger2.debug("PackageManagerHelper", " preferredCompents pkg: " + preferredCompents.get(i).getPackageName());
        }
        return preferredCompents.size() > 0;
    }

    public String findPreferredPackage(Intent intent) {
        if (intent == null) {
            return null;
        }
        String pkg = null;
        // The result is the first package, in queryIntentActivities order, that has a preferred
        // activity; it is null when none has one.
        List<ResolveInfo> infos = this.packageManager.queryIntentActivities(intent, 0);
        int size = infos.size();
        for (int i = 0; i < size; i++) {
            String p = infos.get(i).activityInfo.packageName;
            if (hasPreferredActivity(p)) {
                pkg = p;
                break;
            }
        }
        return pkg;
    }

    /**
     * True only when packageName is the launcher package itself and a package sharing the calling
     * uid is that package too; any other name returns false. LauncherConfig.init must have run,
     * since getInstance is dereferenced.
     */
    public boolean isCallerPackage(String packageName) {
        if (StringUtils.isBlank(packageName)) {
            return false;
        }
        int uid = Binder.getCallingUid();
        String[] callerPackages = this.packageManager.getPackagesForUid(uid);
        if (callerPackages != null) {
            for (String caller : callerPackages) {
                if (caller.equals(LauncherConfig.getInstance().getLauncherPackage())
                        && packageName.equals(LauncherConfig.getInstance().getLauncherPackage())) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getVersionCode(String pkgName) {
        // This generic text is kept for unexpected exceptions; NameNotFoundException replaces it
        // with its own text. Either way the method returns 0.
        String str = "getVersionCode getPackageInfo Exception";

        try {
            return this.packageManager.getPackageInfo(pkgName, PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            str = "getVersionCode_(Context context, String packageName) " + e.toString();
        } catch (Exception exception) {
            // the generic message is logged below
        }
        Logger2.error("PackageManagerHelper", str);
        return 0;
    }

    public String getVersionName(String pkgName) {
        String str = "getVersionName getPackageInfo Exception";

        try {
            return this.packageManager.getPackageInfo(pkgName, PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            str = "getVersionName_(Context context, String packageName) " + e.toString();
        } catch (Exception exception) {
            // the generic message is logged below
        }
        // Every failure path returns null.
        Logger2.error("PackageManagerHelper", str);
        return null;
    }

    public boolean isAppInstalled(String pkgName) {
        if (StringUtils.isBlank(pkgName)) {
            return false;
        }
        // The package counts as installed when getApplicationInfo with flags 0 returns info;
        // isAppEnabled does the same lookup and returns app.enabled.
        ApplicationInfo app = null;
        try {
            app = this.packageManager.getApplicationInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Both messages are logged only when Logger2.isLoggable() is true.
            if (Logger2.isLoggable()) {
                Logger2.debug("PackageManagerHelper", "package not find! package:" + pkgName);
            }
        } catch (Exception e2) {
            if (Logger2.isLoggable()) {
                Logger2.error("PackageManagerHelper", "isAppInstalled getApplicationInfo Exception");
            }
        }
        if (app != null) {
            return true;
        }
        return false;
    }

    public boolean isAppEnabled(String packageName) {
        if (StringUtils.isBlank(packageName)) {
            return false;
        }
        ApplicationInfo app = null;
        try {
            app = this.packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.debug("PackageManagerHelper", "isAppInstalledStatusEnable package not find! package:" + packageName);
        } catch (Exception e2) {
            Logger2.error("PackageManagerHelper", "isAppInstalledStatusEnable getApplicationInfo Exception");
        }
        if (app != null) {
            return app.enabled;
        }
        return false;
    }
}
