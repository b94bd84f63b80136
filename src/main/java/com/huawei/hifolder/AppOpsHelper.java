/*
 * Checks whether an app-op, given by name, is allowed and returns the AppOpsManager mode. On API
 * 29 and above, checkPermissionOp makes two checkOpNoThrow calls through ModernAppOps. The first
 * is for the Binder calling uid with the given package, the second for the given uid with this
 * context's op package, and it returns the first mode that is not MODE_ALLOWED. Below API 29 it
 * notes a proxy op for the package through LegacyAppOps instead, and the uid argument is not used.
 */
package com.huawei.hifolder;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

public final class AppOpsHelper {
    public static int checkPermissionOp(Context context, int uid, String op, String packageName) {
        if (Build.VERSION.SDK_INT >= 29) {
            AppOpsManager manager = ModernAppOps.getAppOpsManager(context);
            // Binder.getCallingUid gives the uid of the process behind the current incoming binder
            // call, or this process's own uid when no call is in progress.
            int result = ModernAppOps.checkOp(manager, op, Binder.getCallingUid(), packageName);
            if (result != AppOpsManager.MODE_ALLOWED) {
                return result;
            }
            return ModernAppOps.checkOp(manager, op, uid, ModernAppOps.getOpPackageName(context));
        }
        return noteProxyOpNoThrow(context, op, packageName);
    }

    public static int noteProxyOpNoThrow(Context context, String op, String packageName) {
        return LegacyAppOps.noteProxyOpNoThrow(LegacyAppOps.getSystemService(context, AppOpsManager.class), op, packageName);
    }

    public static String toOpName(String permission) {
        return LegacyAppOps.permissionToOp(permission);
    }

    static class ModernAppOps {
        static AppOpsManager getAppOpsManager(Context context) {
            return context.getSystemService(AppOpsManager.class);
        }

        static String getOpPackageName(Context context) {
            return context.getOpPackageName();
        }

        static int checkOp(AppOpsManager appOpsManager, String op, int uid, String packageName) {
            // A missing manager yields 1, which is not MODE_ALLOWED (0), so checkPermissionOp
            // returns it after the first check.
            if (appOpsManager == null) {
                return 1;
            }
            return appOpsManager.checkOpNoThrow(op, uid, packageName);
        }
    }

    static class LegacyAppOps {
        static int noteProxyOp(AppOpsManager appOpsManager, String op, String packageName) {
            return appOpsManager.noteProxyOp(op, packageName);
        }

        static int noteProxyOpNoThrow(AppOpsManager appOpsManager, String op, String packageName) {
            return appOpsManager.noteProxyOpNoThrow(op, packageName);
        }

        static <T> T getSystemService(Context context, Class<T> serviceClass) {
            return context.getSystemService(serviceClass);
        }

        static String permissionToOp(String permission) {
            return AppOpsManager.permissionToOp(permission);
        }
    }
}
