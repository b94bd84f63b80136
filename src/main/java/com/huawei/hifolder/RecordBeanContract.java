package com.huawei.hifolder;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A record stored as one row of a table: its fields ending in "_" are the columns.
 */
public interface RecordBeanContract {
    ContentValues toContentValues();

    /**
     * The CREATE TABLE statement for this record's table.
     */
    String getCreateTableSql();

    void readFromCursor(Cursor cursor);

    /**
     * The name of the table holding this record type.
     */
    default String getTableName() {
        return getClass().getSimpleName();
    }

    /**
     * Whether the trailing "_" of a field name is dropped to form its column name.
     */
    default boolean shouldStripSuffix() {
        return true;
    }

    /**
     * Whether the table may be dropped and created again, losing its rows, when its columns
     * change; otherwise the rows are copied over.
     */
    default boolean isRemovable() {
        return false;
    }
}
