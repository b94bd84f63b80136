/*
 * Database record type that hands ContentValues conversion, table-creation SQL and cursor reading
 * to DatabaseEntityUtil, passing itself to each call.
 */
package com.huawei.hifolder;

import android.content.ContentValues;
import android.database.Cursor;

public class RecordBean implements RecordBeanContract {
    public static final String TAG = "RecordBean";

    @Override
    public ContentValues toContentValues() {
        return DatabaseEntityUtil.toContentValues(this);
    }

    @Override
    public String getCreateTableSql() {
        return DatabaseEntityUtil.createTableSql(this);
    }

    @Override
    public void readFromCursor(Cursor cursor) {
        DatabaseEntityUtil.fromCursor(this, cursor);
    }
}
