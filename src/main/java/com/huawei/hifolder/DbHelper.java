/*
 * Provides a process-wide helper over the "app.db" database. getInstance builds it lazily from the
 * shared application context, and construction tries to open a writable connection. Tables are
 * created in upgradeSchema through TableInitializer inside a transaction. The other methods run
 * schema statements on the stored connection, and each one first checks the table name with
 * isValidName, because the name is concatenated into the SQL text.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;

public class DbHelper extends DatabaseHelper {

    private static final String TAG = "DbHelper";

    private static DbHelper instance = null;

    private SQLiteDatabase database = null;

    private Context context;

    protected DbHelper(Context context) {
        super(context, "app.db", null, TableInitializer.getDbVersion());
        this.context = context;
        // If the file can't be opened, the error is only logged and database stays null until
        // upgradeSchema assigns it.
        try {
            database = this.getWritableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            Logger2.error(TAG, "SQLiteCantOpenDatabaseException !");
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized DbHelper getInstance() {
        if (instance == null) {
            instance = new DbHelper(AppContextHolder.getInstance().getContext());
        }
        return instance;
    }

    /**
     * Assigns db to the field first, so any helper method called during createTables works on this
     * connection. An exception is logged and not rethrown; setTransactionSuccessful is then
     * skipped, so endTransaction rolls back the created tables. A newVersion of -1 leaves the
     * stored version unchanged.
     */
    @Override
    protected void upgradeSchema(SQLiteDatabase db, int newVersion) {
        try {
            this.database = db;
            TableInitializer tableInitializer = new TableInitializer(this, context);
            db.beginTransaction();
            tableInitializer.createTables();
            if (newVersion != -1) {
                db.setVersion(newVersion);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.errorWithException(TAG, "DbHelper initTables error. ", e);
        } finally {
            db.endTransaction();
        }
    }

    public void executeSql(String sql) throws SQLException {
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            Logger2.error(TAG, " executeSQL error ");
            // Callers receive a new SQLException with a fixed message, and the caught one shows up
            // only as the logged line.
            throw new SQLException("DbHelper executeSQL error ");
        }
    }

    public void dropTable(String tableName) throws SQLException {
        if (!isValidName(tableName)) {
            throw new SQLException();
        }

        executeSql(" DROP TABLE " + tableName);
    }

    public void dropTempTable(String tableName) throws SQLException {
        // The "_temp_" prefix matches renameToTempTable. The unprefixed name is what gets validated.
        if (!isValidName(tableName)) {
            throw new SQLException();
        }

        executeSql(" DROP TABLE _temp_" + tableName);
    }

    public void renameToTempTable(String tableName) throws SQLException {
        if (!isValidName(tableName)) {
            throw new SQLException();
        }

        try {
            // A table named "songs" becomes "_temp_songs", which is the same name dropTempTable
            // removes.
            String sql = " ALTER TABLE " + tableName + " RENAME TO _temp_" + tableName;
            database.execSQL(sql);
        } catch (SQLException e) {
            Logger2.error(TAG, "alter table error!");
            throw new SQLException("alter table error!");
        }
    }

    public String[] getColumnNames(String tableName) throws SQLException {
        if (!isValidName(tableName)) {
            throw new SQLException();
        }

        Cursor cursor = null;
        String sqlStr;
        String[] columns = null;
        try {
            // LIMIT 1 keeps the query to at most one row, because only the column names are read.
            // The table needs an _id column for the ORDER BY to succeed.
            sqlStr = " select * from " + tableName + " order by _id asc LIMIT 1";
            cursor = database.rawQuery(sqlStr, null);
            cursor.moveToNext();
            columns = cursor.getColumnNames();
        } catch (SQLException e) {
            Logger2.error(TAG, "DbHelper getColumnNames error [] ");
            throw new SQLException("getColumnNames error []");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columns;
    }

    public boolean isTableExist(String name) throws SQLException {
        if (!isValidName(name)) {
            throw new SQLException();
        }

        if (name == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            // The trimmed name is bound as a parameter. count(1) over sqlite_master is 0 when no
            // table has that name, so the method falls through and returns false.
            cursor = database.rawQuery(
                "select count(1) as c from sqlite_master where type ='table' and name = ?",
                new String[] {name.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    return true;
                }
            }
        } catch (SQLException e) {
            throw new SQLException("isTableExist SQLException");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
}
