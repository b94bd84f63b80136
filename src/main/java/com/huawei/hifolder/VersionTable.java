package com.huawei.hifolder;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Utilities for the {@code ExoPlayerVersions} table.
 */
public final class VersionTable {

    static {
        // Runs once when the class is first loaded, before any deleteVersion call.
        ModuleRegistry.register("media3.database");
    }

    private static String[] buildArgs(int feature, String instanceUid) {
        return new String[]{Integer.toString(feature), instanceUid};
    }

    /**
     * Deletes a version.
     *
     * @param database The database to delete the version from.
     * @param feature  The feature for which the version is being deleted.
     */
    public static void deleteVersion(SQLiteDatabase database, int feature, String instanceUid) throws DatabaseAccessException {
        try {
            // A missing table is treated as nothing to delete, with no exception.
            if (!MediaUtil.tableExists(database, "ExoPlayerVersions")) {
                return;
            }
            // Rows must match both the feature, passed as its decimal string, and instance_uid.
            database.delete(
                    "ExoPlayerVersions", "feature = ? AND instance_uid = ?", buildArgs(feature, instanceUid));
        } catch (SQLException e) {
            // Callers only ever see DatabaseAccessException, never the raw SQLException.
            throw new DatabaseAccessException(e);
        }
    }
}
