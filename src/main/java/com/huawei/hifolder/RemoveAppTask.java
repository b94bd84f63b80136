/*
 * Removes an app by name and package through DatabaseHelper2 when executed. Equality compares
 * package names ignoring case, and hashCode lower-cases with Locale.ROOT to match.
 */
package com.huawei.hifolder;

import java.util.Locale;

/**
 * 移除app任务
 *
 */
public class RemoveAppTask extends BaseTask {
    private String packageName = "";
    private String name = "";

    @Override
    public void execute() {
        DatabaseHelper2.removeApp(name, packageName);
    }

    public void setPackageName(String pkgName) {
        this.packageName = pkgName;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof RemoveAppTask) {
            RemoveAppTask task = (RemoveAppTask) object;
            // An empty package name on either side is never equal, not even to the same object, so
            // such tasks never collapse as duplicates.
            if (StringUtils.isEmpty(packageName) || StringUtils.isEmpty(task.packageName)) {
                return false;
            } else {
                return task.packageName.equalsIgnoreCase(packageName);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (!StringUtils.isEmpty(packageName)) {
            // equals ignores case, so the hash must too
            return packageName.toLowerCase(Locale.ROOT).hashCode();
        }
        // Every task with an empty package name shares hash 0; equals still tells them apart.
        return 0;
    }
}
