/*
 * Keeps comma-separated string lists in a shared-preferences file, one list per key, as a lazily
 * created singleton.
 */
package com.huawei.hifolder;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改文件夹记录的存储
 *
 */
public class FolderRecordStore extends SharedPreferencesWrapper {
    private static volatile FolderRecordStore sInstance = null;

    private FolderRecordStore() {
        super("modify_folder_record_data");
    }

    public static FolderRecordStore getInstance() {
        // Double-checked locking with a volatile field, so the instance is created at most once
        // across threads.
        if (sInstance == null) {
            synchronized (FolderRecordStore.class) {
                if (sInstance == null) {
                    sInstance = new FolderRecordStore();
                }
            }
        }
        return sInstance;
    }

    /*
    获取记录列表
     */
    public List<String> getRecordList(String key) {
        String names = getString(key, "");
        List<String> resultList = new ArrayList<>();

        if (!TextUtils.isEmpty(names)) {
            // Pieces are returned as stored, in insertion order; an absent or empty value yields
            // an empty list.
            String[] namesOfArr = names.split(",");
            for (String removeValue : namesOfArr) {
                resultList.add(removeValue);
            }
        }
        return resultList;
    }

    public void addRecord(String key, String value) {

        if (TextUtils.isEmpty(value)) {
            return;
        }

        // Trimmed before the duplicate check, so " b " and "b" count as the same value.
        value = value.trim();

        String packageNames = getString(key, "");
        String[] packagesNamesOfArr = packageNames.split(",");
        // Exact, case-sensitive match. Example: with "a,b" stored, adding "b" writes nothing,
        // while adding "c" stores "a,b,c".
        for (String packageName : packagesNamesOfArr) {
            if (value.equals(packageName)) {
                return;
            }
        }
        StringBuffer buffer = new StringBuffer();
        // With nothing stored, the value is written alone, without a leading comma.
        if (TextUtils.isEmpty(packageNames)) {
            buffer.append(value);
        } else {
            buffer.append(packageNames).append(",").append(value);
        }
        putString(key, buffer.toString());
    }
}
