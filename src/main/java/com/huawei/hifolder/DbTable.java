package com.huawei.hifolder;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * One table of a database opened through a DatabaseHelper: rows go in and come out as records.
 */
public class DbTable {
    private static final String TAG = "DbTable";

    private final DatabaseHelper helper;

    private final String name;

    public DbTable(DatabaseHelper helper, String name) {
        this.helper = helper;
        this.name = name;
    }

    /**
     * Inserts the record as a new row; returns the row id, or -1 on failure.
     */
    public long insert(RecordBeanContract record) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            return db.insert(name, null, record.toContentValues());
        } catch (Exception e) {
            Logger2.error(TAG, "insert error: " + name);
            return -1;
        }
    }

    /**
     * Rows matching selection (all rows when it is null), in _id order, each read into a new
     * instance of clazz. A failed query gives what was read so far.
     */
    public <T extends RecordBeanContract> List<T> query(Class<T> clazz, String selection) {
        List<T> records = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            cursor = db.query(name, null, selection, null, null, null, "_id asc");
            while (cursor.moveToNext()) {
                T record = clazz.newInstance();
                record.readFromCursor(cursor);
                records.add(record);
            }
        } catch (Exception e) {
            Logger2.error(TAG, "query error: " + name);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }
}
