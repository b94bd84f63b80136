/*
 * Keeps the tables of app.db matching the record classes listed in getRecords. createTables
 * creates each missing table from its CREATE TABLE statement. When a table exists, it compares the
 * table's columns with those the statement declares. On a mismatch it either drops and recreates
 * the table, losing its rows, or migrates it: the rows move to a temporary table, the new table is
 * created, and the shared columns are copied back.
 */
package com.huawei.hifolder;

import android.content.Context;

import com.huawei.hifolder.support.storage.db.RemoveAppBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Creates the tables of "app.db" from their record classes, and brings an existing table in line
 * when its record class has gained or lost columns.
 */
public class TableInitializer {
    private static final String TAG = "TableInitializer";

    private static final int DB_VERSION = 1;

    private final DbHelper dbHelper;

    private final Context context;

    public TableInitializer(DbHelper dbHelper, Context context) {
        this.dbHelper = dbHelper;
        this.context = context;
    }

    public static int getDbVersion() {
        return DB_VERSION;
    }

    /**
     * Each record class whose table createTables manages; a new table needs an entry here.
     */
    private static List<RecordBeanContract> getRecords() {
        List<RecordBeanContract> records = new ArrayList<>();
        records.add(new RemoveAppBean());
        return records;
    }

    public void createTables() {
        for (RecordBeanContract record : getRecords()) {
            String table = record.getTableName();
            if (!dbHelper.isTableExist(table)) {
                dbHelper.executeSql(record.getCreateTableSql());
                continue;
            }
            // Columns as the table has them now, read from the database; compared below with the
            // declared ones.
            List<String> oldColumns = Arrays.asList(dbHelper.getColumnNames(table));
            List<String> newColumns = getDeclaredColumns(record);
            // A two-way containsAll ignores order, so the same columns declared in another order
            // cause no rebuild.
            if (oldColumns.containsAll(newColumns) && newColumns.containsAll(oldColumns)) {
                continue;
            }
            Logger2.info(TAG, "table columns changed: " + table);
            // A removable record's rows are thrown away; any other record keeps its data through
            // migrate.
            if (record.isRemovable()) {
                dbHelper.dropTable(table);
                dbHelper.executeSql(record.getCreateTableSql());
            } else {
                migrate(record, table, oldColumns);
            }
        }
    }

    /**
     * Moves the rows to a temporary table, creates the new table and copies back the columns both
     * share.
     */
    private void migrate(RecordBeanContract record, String table, List<String> oldColumns) {
        // Clears a temporary table left behind by an earlier run, so the rename below has a free
        // name.
        dbHelper.executeSql(" DROP TABLE IF EXISTS _temp_" + table);
        dbHelper.renameToTempTable(table);
        dbHelper.executeSql(record.getCreateTableSql());
        List<String> kept = new ArrayList<>();
        // Columns of the freshly created table that the old table also had; new columns get their
        // defaults, dropped ones are lost.
        for (String column : dbHelper.getColumnNames(table)) {
            if (oldColumns.contains(column)) {
                kept.add(column);
            }
        }
        String columns = String.join(",", kept);
        dbHelper.executeSql("INSERT INTO " + table + " (" + columns + ") SELECT " + columns
                + " FROM _temp_" + table);
        dbHelper.dropTempTable(table);
    }

    /**
     * Column names the CREATE TABLE statement declares, read back from the statement.
     */
    private static List<String> getDeclaredColumns(RecordBeanContract record) {
        // For example, "CREATE TABLE t (id INTEGER, name TEXT)" gives [id, name]: the text between
        // the first '(' and the last ')' is split at commas, and each part's first word is kept.
        List<String> columns = new ArrayList<>();
        String sql = record.getCreateTableSql();
        int start = sql.indexOf('(');
        int end = sql.lastIndexOf(')');
        if (start < 0 || end <= start) {
            return columns;
        }
        for (String part : sql.substring(start + 1, end).split(",")) {
            String[] tokens = part.trim().split("\\s+");
            if (tokens.length > 0 && !tokens[0].isEmpty()) {
                columns.add(tokens[0]);
            }
        }
        return columns;
    }
}
