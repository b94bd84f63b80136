/*
 * Listens for the system broadcast that an app's data was cleared. When the cleared package is the
 * one the receiver checks for and DeviceUtil reports the service enabled, it empties the shared
 * download task list. register() and unregister() need a non-null context, and the receiver field
 * doubles as the registered marker, so repeated register() calls add only one receiver.
 */
package com.huawei.hifolder.download.agd;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.huawei.hifolder.DeviceUtil;
import com.huawei.hifolder.DownloadTaskManager;
import com.huawei.hifolder.Logger2;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

public class ClearCacheManager {
    private static ClearCacheManager instance;

    private PackageClearedReceiver receiver;

    /**
     * Lazily created singleton; the method is synchronized so concurrent first calls create a
     * single instance.
     */
    public static synchronized ClearCacheManager getInstance() {
        if (instance == null) {
            instance = new ClearCacheManager();
        }
        return instance;
    }

    private void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_DATA_CLEARED");
        // This broadcast carries a package: URI, so the filter needs the package scheme to match
        // it.
        intentFilter.addDataScheme("package");
        context.registerReceiver(receiver, intentFilter);
    }

    public void register(Context context) {
        if (context == null) {
            Logger2.error("ClearCacheManager", "context is null");
            return;
        }
        // A non-null receiver means one is already registered, so a second call does nothing.
        if (receiver == null) {
            receiver = new PackageClearedReceiver();
            registerReceiver(context);
        }
    }

    public void unregister(Context context) {
        if (context == null) {
            Logger2.error("ClearCacheManager", "context is null");
            return;
        }
        PackageClearedReceiver packageClearedReceiver = receiver;
        if (packageClearedReceiver != null) {
            // The field is cleared after unregistering so a later register() creates and registers
            // a new receiver.
            context.unregisterReceiver(packageClearedReceiver);
            receiver = null;
        }
    }

    private static class PackageClearedReceiver extends SafeBroadcastReceiver {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("android.intent.action.PACKAGE_DATA_CLEARED".equals(action)) {
                // The package name is the scheme-specific part of the package: URI; broadcasts for
                // any other package are ignored.
                if (!"com.huawei.appmarket".equals(intent.getData().getSchemeSpecificPart())) {
                    return;
                }
                if (!DeviceUtil.isServiceEnabled()) {
                    return;
                }
                // The list is cleared in place through the list object the manager returns;
                // nothing here notifies the service or any UI.
                if (DownloadTaskManager.getInstance().getDownloadTasks() != null) {
                    DownloadTaskManager.getInstance().getDownloadTasks().clear();
                }
            }
        }
    }
}
