package com.huawei.hifolder;

import android.text.TextUtils;

import com.huawei.hifolder.support.entity.removeapp.RemoveAppInfo;
import com.huawei.hifolder.support.storage.db.RemoveAppDao;

/**
 * Records an app the user removed from a folder (table RemoveApp, through RemoveAppDao, which
 * PackageNameFilter reads), so later card lists leave it out, and echoes the request back. A
 * request without a package name gets code 1000.
 */
public class RemoveAppRequest extends AidlRequest<RemoveAppInfo> {
    private static final String TAG = "RemoveAppRequest";

    @Override
    protected void onRequest(RemoveAppInfo removeAppInfo) {
        if (TextUtils.isEmpty(removeAppInfo.getPackageName())) {
            responder.respondCode(1000);
            return;
        }
        Logger2.debug(TAG, "onRequest " + removeAppInfo.getPackageName() + " folderType "
                + removeAppInfo.getFolderType());
        RemoveAppDao.getInstance().save(removeAppInfo.getPackageName(), removeAppInfo.getFolderType());
        responder.respondEntity(removeAppInfo);
    }
}
