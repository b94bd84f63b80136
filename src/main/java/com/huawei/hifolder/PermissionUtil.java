/*
 * Permission check that combines the runtime permission result with the app op mapped to that
 * permission. It answers 0, -1 or -2 as described on checkPermissionForUid, and
 * checkSelfPermission applies it to the calling process.
 */
package com.huawei.hifolder;

import android.content.Context;

public final class PermissionUtil {
    /**
     * Returns 0 when granted, -1 when the permission is denied and -2 when
     * the matching app op is not allowed.
     */
    public static int checkPermissionForUid(Context context, String permission, int pid, int uid, String packageName) {
        // A -1 from checkPermission ends the check before app ops are consulted.
        if (context.checkPermission(permission, pid, uid) == -1) {
            return -1;
        }
        // A permission with no matching op name counts as granted once the runtime check has
        // passed.
        String op = AppOpsHelper.toOpName(permission);
        if (op == null) {
            return 0;
        }
        if (packageName == null) {
            // With no package given, the first package of the uid is used. A uid with no packages
            // is treated as denied.
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        // When the uid and package are this process's own, checkPermissionOp is used; otherwise
        // noteProxyOpNoThrow is used. Any nonzero op result becomes -2.
        return (android.os.Process.myUid() != uid || !ObjectsUtils.equals(context.getPackageName(), packageName) ? AppOpsHelper.noteProxyOpNoThrow(context, op, packageName) : AppOpsHelper.checkPermissionOp(context, uid, op, packageName)) != 0 ? -2 : 0;
    }

    public static int checkSelfPermission(Context context, String permission) {
        return checkPermissionForUid(context, permission, android.os.Process.myPid(), android.os.Process.myUid(), context.getPackageName());
    }
}
