/*
 * Singleton over the RemoveApp table that records apps by package and folder type and lists their
 * package names.
 */
package com.huawei.hifolder;

import com.huawei.hifolder.support.storage.db.RemoveAppBean;

import java.util.ArrayList;
import java.util.Iterator;

public class RemovedAppManager {
    private static RemovedAppManager mInstance;
    /**
     * Opened once, when the singleton is first built in getInstance.
     */
    private DbTable mTab = DbHelper.getInstance().openTable("RemoveApp");

    private RemovedAppManager() {
    }

    public static synchronized RemovedAppManager getInstance() {
        if (mInstance == null) {
            mInstance = new RemovedAppManager();
        }
        return mInstance;
    }

    public ArrayList<String> getRemovedApps() {
        ArrayList<String> removedApps = new ArrayList<>();
        Iterator it = this.mTab.query(RemoveAppBean.class, null).iterator();
        while (it.hasNext()) {
            // Only package names are returned; the folder type is not read back.
            removedApps.add(((RemoveAppBean) it.next()).getPkgName());
        }
        return removedApps;
    }

    public void addRemovedApp(String pkgName, String folderType) {
        RemoveAppBean bean = new RemoveAppBean();
        bean.setPkgName(pkgName);
        bean.setFolderType(folderType);
        // Nothing here checks for an existing row with the same package before inserting.
        this.mTab.insert(bean);
    }
}
