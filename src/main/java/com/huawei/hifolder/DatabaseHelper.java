package com.huawei.hifolder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A {@link SQLiteOpenHelper} that controls the database scheme and version
 * and closes the database when its last user releases it.
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The max length of name
     * <p> Table names and column names may be at most 30 characters long.
     */
    static final int MAX_NAME_LEN = 30;

    // Count of connections for a database
    private final AtomicInteger openCount = new AtomicInteger();

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    // Creates or migrates the schema; newVersion is -1 on create
    protected abstract void upgradeSchema(SQLiteDatabase db, int newVersion);

    public DbTable openTable(String name) {
        openCount.incrementAndGet();
        return new DbTable(this, name);
    }

    public void release() {
        // The database closes once the count drops to zero or below. Every later call closes it
        // again.
        if (openCount.decrementAndGet() <= 0) {
            super.close();
        }
    }

    public boolean isValidName(String name) {
        // Null and empty names are invalid, and so is a 31-character name.
        return name != null && name.length() > 0 && name.length() <= MAX_NAME_LEN;
    }

    @Override
    public synchronized void close() {
        // Each close() counts as one user releasing the database.
        release();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creation passes -1, so upgradeSchema must treat -1 as an empty database.
        upgradeSchema(db, -1);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrade and downgrade both pass only the target version; upgradeSchema never sees the
        // old one.
        upgradeSchema(db, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        upgradeSchema(db, newVersion);
    }
}
