/*
 * Maps RecordBeanContract objects to and from SQLite rows by reflection. Only fields whose names
 * end in "_" become columns, named as the field with that underscore dropped when the contract
 * asks for it. toContentValues writes field values into ContentValues, fromCursor copies cursor
 * columns back into the fields, and createTableSql builds a CREATE TABLE statement. All three walk
 * the fields from FieldReflectionUtils.getAllFields. JsonBean values are stored as JSON text.
 */
package com.huawei.hifolder;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.huawei.appgallery.foundation.store.kit.JsonBean;
import com.huawei.secure.android.common.util.SafeString;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据库实体工具类
 */

public abstract class DatabaseEntityUtil {
    /**
     * Keys are simple type names, so they match primitive fields ("int", "long", "float",
     * "boolean"), String and the JsonBean fallback. A boxed Long or Integer field has no entry and
     * gets no column.
     */
    private static Map<String, String> sqlTypes;

    static {
        sqlTypes = new ArrayMap<>();
        sqlTypes.put(String.class.getSimpleName(), "TEXT");
        sqlTypes.put(Long.TYPE.getSimpleName(), "INTEGER");
        sqlTypes.put(Integer.TYPE.getSimpleName(), "INTEGER");
        sqlTypes.put(Float.TYPE.getSimpleName(), "REAL");
        sqlTypes.put(Boolean.TYPE.getSimpleName(), "INTEGER");
        sqlTypes.put(JsonBean.class.getSimpleName(), "TEXT");
    }

    public static ContentValues toContentValues(RecordBeanContract contract) {
        Field[] allFields = FieldReflectionUtils.getAllFields(contract.getClass());
        ContentValues values = new ContentValues();
        for (int i = 0; i < allFields.length; i++) {
            try {
                allFields[i].setAccessible(true);
                String simpleName = allFields[i].getName();
                // Fields without the trailing underscore are never columns.
                if (simpleName.endsWith("_")) {
                    Object v = allFields[i].get(contract);
                    // A null field value puts no entry, so that column is left out of an insert or
                    // update.
                    if (v != null) {
                        String columnName = getColumnName(contract, simpleName);
                        if (v instanceof String) {
                            values.put(columnName, (String) v);
                        } else if (v instanceof Integer) {
                            values.put(columnName, (Integer) v);
                        } else if (v instanceof Long) {
                            values.put(columnName, (Long) v);
                        } else if (v instanceof Float) {
                            values.put(columnName, (Float) v);
                        } else if (v instanceof Boolean) {
                            // Booleans are stored as 1 or 0.
                            values.put(columnName, Integer.valueOf(((Boolean) v).booleanValue() ? 1 : 0));
                        } else if (v instanceof JsonBean) {
                            putJson(columnName, values, (JsonBean) v);
                        } else {
                            // Values of any other type are logged at debug and left out.
                            Logger2.debug("DataSourceUtil", "unsupport type");
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                // 无法读取的字段直接跳过
            }
        }
        return values;
    }

    private static String getColumnName(RecordBeanContract contract, String str) {
        // With stripping on, "name_" becomes column "name"; with it off the column is "name_".
        if (!contract.shouldStripSuffix() || !str.endsWith("_")) {
            return str;
        }
        return SafeString.substring(str, 0, str.length() - 1);
    }

    public static void fromCursor(RecordBeanContract contract, Cursor cursor) {
        Field[] allFields = FieldReflectionUtils.getAllFields(contract.getClass());
        for (int i = 0; i < allFields.length; i++) {
            try {
                allFields[i].setAccessible(true);
                String simpleName = allFields[i].getName();
                if (simpleName.endsWith("_")) {
                    Class type = allFields[i].getType();
                    int columnIndex = cursor.getColumnIndex(getColumnName(contract, simpleName));
                    // A column missing from the cursor leaves the field at its current value.
                    if (columnIndex != -1) {
                        String simpleName2 = type.getSimpleName();
                        if (simpleName2.equals(String.class.getSimpleName())) {
                            allFields[i].set(contract, cursor.getString(columnIndex));
                        } else if (simpleName2.equals(Integer.TYPE.getSimpleName())) {
                            allFields[i].set(contract, Integer.valueOf(cursor.getInt(columnIndex)));
                        } else if (simpleName2.equals(Long.TYPE.getSimpleName())) {
                            allFields[i].set(contract, Long.valueOf(cursor.getLong(columnIndex)));
                        } else if (simpleName2.equals(Float.TYPE.getSimpleName())) {
                            allFields[i].set(contract, Float.valueOf(cursor.getFloat(columnIndex)));
                        } else if (simpleName2.equals(Boolean.TYPE.getSimpleName())) {
                            // Only a stored 1 reads back as true; 0 or any other value such as 2
                            // gives false.
                            allFields[i].set(contract, Boolean.valueOf(cursor.getInt(columnIndex) == 1));
                        } else if (JsonBean.class.isAssignableFrom(allFields[i].getType())) {
                            readJsonField(contract, cursor, allFields, columnIndex, i);
                        } else {
                            // The type checks compare primitive names, so a boxed Integer or Long
                            // field falls through to this log and is not filled.
                            Logger2.debug("DataSourceUtil", "unsupport field type:" + simpleName2 + " " + allFields[i].getName());
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                Logger2.error("DataSourceUtil", "IllegalAccessException:", e);
            }
        }
    }

    public static String createTableSql(RecordBeanContract contract) {
        return buildCreateTable(contract, contract.getTableName());
    }

    private static void readJsonField(RecordBeanContract contract, Cursor cursor, Field[] fields, int index, int i) throws IllegalAccessException {
        try {
            String jsonStr = cursor.getString(index);
            // An empty or null column leaves the JsonBean field as it was.
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject json = new JSONObject(jsonStr);
                // A new instance of the field's declared type is made, so that type needs an
                // accessible no-arg constructor. Parse, instantiation and class-lookup failures
                // are only logged, and IllegalAccessException goes up to fromCursor's catch.
                Object jsonBean = fields[i].getType().newInstance();
                ((JsonBean) jsonBean).fromJson(json);
                fields[i].set(contract, jsonBean);
            }
        } catch (JSONException e) {
            Logger2.debug("DataSourceUtil", "can not paser json");
        } catch (InstantiationException e2) {
            Logger2.debug("DataSourceUtil", "can not instance ");
        } catch (ClassNotFoundException e3) {
            Logger2.debug("DataSourceUtil", "can not find class");
        }
    }

    private static String buildCreateTable(RecordBeanContract contract, String table) {
        Field[] allFields = FieldReflectionUtils.getAllFields(contract.getClass());
        StringBuilder sb = new StringBuilder();
        sb.append("create table ");
        sb.append(table);
        sb.append(" ( ");
        // Every table starts with an autoincrement _id key. With stripping on, fields name_
        // (String) and count_ (int) give "create table T ( _id INTEGER primary key autoincrement
        // , name TEXT , count INTEGER ) ".
        sb.append("_id INTEGER primary key autoincrement ");
        for (int i = 0; i < allFields.length; i++) {
            allFields[i].setAccessible(true);
            String simpleName = allFields[i].getName();
            if (simpleName.endsWith("_")) {
                String str = sqlTypes.get(allFields[i].getType().getSimpleName());
                // A JsonBean subclass has its own simple name, which is not in the map, so it
                // falls back to the "JsonBean" entry and gets TEXT.
                if (str == null && JsonBean.class.isAssignableFrom(allFields[i].getType())) {
                    str = sqlTypes.get("JsonBean");
                }
                // Fields of unmapped types are silently left out of the table.
                if (str != null) {
                    String columnName = getColumnName(contract, simpleName);
                    sb.append(" , ");
                    sb.append(columnName);
                    sb.append(" ");
                    sb.append(str);
                }
            }
        }
        sb.append(" ) ");
        return sb.toString();
    }

    private static void putJson(String key, ContentValues values, JsonBean bean) {
        // If toJson throws, the column is still written, holding the empty default.
        String json = "";
        try {
            json = bean.toJson();
        } catch (IllegalAccessException e) {
            Logger2.debug("DataSourceUtil", "can not toJson");
        }
        values.put(key, json);
    }
}
