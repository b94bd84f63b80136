/*
 * Record bean that hands all of its table mapping to RecordHelper, passing itself, to get the
 * table name, load fields from a Cursor and build ContentValues for writing.
 */
package com.huawei.hifolder;

import android.content.ContentValues;
import android.database.Cursor;

public class DbRecordBean implements RecordInterface {
    public static final String TAG = "RecordBean";

    @Override
    public String getTableName() {
        return RecordHelper.getTableName(this);
    }

    @Override
    public void fromCursor(Cursor cursor) {
        RecordHelper.readCursor(this, cursor);
    }

    @Override
    public ContentValues toContentValues() {
        return RecordHelper.toContentValues(this);
    }
}
