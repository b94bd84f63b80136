/*
 * Singleton access to the stored table of removed apps, opened once on first use; rows are added
 * one per save call and read back as a list of package names.
 */
package com.huawei.hifolder.support.storage.db;

import com.huawei.hifolder.DbHelper;
import com.huawei.hifolder.DbTable;

import java.util.ArrayList;
import java.util.Iterator;

public class RemoveAppDao {
    private static RemoveAppDao instance;
    private DbTable table;

    private RemoveAppDao() {
        table = DbHelper.getInstance().openTable(RemoveAppBean.TABLE_NAME);
    }

    /**
     * Synchronized so concurrent first calls build only one instance and open the table once.
     */
    public static synchronized RemoveAppDao getInstance() {
        if (instance == null) {
            instance = new RemoveAppDao();
        }
        return instance;
    }

    /**
     * Returns an empty list, not null, when the query yields no rows.
     */
    public ArrayList<String> getPkgNames() {
        ArrayList<String> pkgNames = new ArrayList<>();

        for (Iterator iterator = table.query(RemoveAppBean.class, null).iterator(); iterator.hasNext();) {
            RemoveAppBean bean = (RemoveAppBean) iterator.next();
            pkgNames.add(bean.getPkgName());
        }

        return pkgNames;
    }

    public void save(String pkgName, String folderType) {
        RemoveAppBean rec = new RemoveAppBean();
        rec.setPkgName(pkgName);
        rec.setFolderType(folderType);

        table.insert(rec);
    }
}
