package com.huawei.hifolder;

import android.database.sqlite.SQLiteDatabase;

/**
 * SQLiteDatabase provider interface
 */
public interface DatabaseProvider {
    /**
     * Get a database that can read operations
     * @return the readable SQLiteDatabase
     */
    SQLiteDatabase getReadableDatabase();

    /**
     * Get a database that can operate
     * @return The writable SQLiteDatabase
     */
    SQLiteDatabase getWritableDatabase();
}
