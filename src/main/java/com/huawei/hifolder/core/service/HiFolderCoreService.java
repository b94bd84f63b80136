/*
 * Ties app state to the bound lifetime of this Service. Binding clears the enabled flag in
 * AppConfigHolder and registers the reload broadcast manager. Unbinding disconnects the AGD
 * download manager, clears the flag again and unregisters that manager. The cache-clearing manager
 * is registered in onCreate and unregistered in onDestroy, so it spans the whole service life
 * rather than one binding. Each register call has its unregister in the opposite callback, so
 * changing one side needs the matching change on the other.
 */
package com.huawei.hifolder.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.hifolder.ActivityUtils;
import com.huawei.hifolder.AppConfigHolder;
import com.huawei.hifolder.AppContextHolder;
import com.huawei.hifolder.AppLogger;
import com.huawei.hifolder.CoreServiceBinder;
import com.huawei.hifolder.ReloadBroadcastManager;
import com.huawei.hifolder.download.agd.ClearCacheManager;
import com.huawei.hifolder.download.agd.DownloadManager;

public class HiFolderCoreService extends Service {

    private static final String TAG = "HiFolderCoreService";

    /**
     * A single binder is created per service instance and handed to every client from onBind.
     */
    private final IBinder binder = new CoreServiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        AppLogger.debug(TAG, "onBind...");
        AppConfigHolder.getInstance().setEnabled(false);
        ReloadBroadcastManager.getInstance().register(AppContextHolder.getInstance().getContext());
        return binder;
    }

    @Override
    public void onCreate() {
        AppLogger.info(TAG, "onCreate called");
        ClearCacheManager.getInstance().register(AppContextHolder.getInstance().getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.info(TAG, "onDestroy");

        ClearCacheManager.getInstance().unregister(AppContextHolder.getInstance().getContext());
    }

    @Override
    public boolean onUnbind(Intent intent) {
        AppLogger.info(TAG, "onUnbind...");
        DownloadManager.getAgdManager().disconnect();
        // This reads the flag before it is cleared below, so the activities are finished only when
        // nothing set the flag during the binding.
        if (!AppConfigHolder.getInstance().isEnabled()) {
            ActivityUtils.finishActivities();
        }

        AppConfigHolder.getInstance().setEnabled(false);
        ReloadBroadcastManager.getInstance().unregister();
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.debug(TAG, "onStartCommand executed");
        // With START_NOT_STICKY the framework does not recreate this service after its process is
        // killed, unless a new start request arrives.
        return Service.START_NOT_STICKY;
    }

}
