package com.huawei.hifolder;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.store.kit.RequestBean;
import com.huawei.appgallery.foundation.store.kit.ResponseBean;
import com.huawei.hifolder.configure.scope.bean.AppScope;
import com.huawei.hifolder.support.net.appconfig.AppConfigResponse;
import com.huawei.hifolder.support.net.appconfig.StartupRequest;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The configure scopes by app, kept in memory and in the cache file "configure_cache" so they
 * outlive the process. A scope put without a sign is loaded from the store (client.front2); the
 * registered listeners hear when the load starts and when it completes.
 */
public class ScopeCache extends KeyedStore<AppScope> {
    private static final String TAG = "ScopeCache";

    private final List<ConfigureListener> listeners = new CopyOnWriteArrayList<>();

    private boolean loaded = false;

    public void register(ConfigureListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized AppScope get(String appID) {
        loadFromFile();
        return entries.get(appID);
    }

    @Override
    public void put(String appID, AppScope scope) {
        synchronized (this) {
            loadFromFile();
            super.put(appID, scope);
            saveToFile();
        }
        if (scope != null && TextUtils.isEmpty(scope.getSign())) {
            loadScope(appID, scope);
        }
    }

    /**
     * Empties the memory only; ConfigureManager.clearCache deletes the file.
     */
    public synchronized void clear() {
        entries.clear();
        loaded = true;
    }

    /**
     * Tells the listeners that the scope of the app is being loaded.
     */
    public void notifyLoading(String appID) {
        for (ConfigureListener listener : listeners) {
            listener.onLoading(appID);
        }
    }

    /**
     * Tells the listeners that the load of the app's scope ended with the return code.
     */
    public void notifyCompleted(String appID, int rtnCode) {
        for (ConfigureListener listener : listeners) {
            listener.onCompleted(appID, rtnCode);
        }
    }

    /**
     * Asks the store for the app's scope. A good answer fills the scope, keeps the sign and the
     * time of the request; the listeners get the return code either way (-1 when the store could
     * not be reached).
     */
    private void loadScope(final String appID, final AppScope scope) {
        notifyLoading(appID);
        RequestSender.send(new StartupRequest(), new StoreCallback() {
            @Override
            public void onResponse(RequestBean request, ResponseBean response) {
                int rtnCode = response.getResponseCode() == ResponseBean.OK ? response.getRtnCode() : -1;
                if (rtnCode == AppConfigResponse.SUCCESS && response instanceof AppConfigResponse) {
                    AppConfigResponse appConfig = (AppConfigResponse) response;
                    scope.init(appConfig);
                    scope.setPackageName(appID);
                    synchronized (ScopeCache.this) {
                        saveToFile();
                    }
                    if (!TextUtils.isEmpty(appConfig.getSign())) {
                        PreferenceStore.getInstance().putSecretString("front2_sign_result", appConfig.getSign());
                    }
                    PreferenceStore.getInstance().putLong("startup_request_time", System.currentTimeMillis());
                } else {
                    Logger2.warn(TAG, "front2 failed, responseCode: " + response.getResponseCode()
                            + ", rtnCode: " + response.getRtnCode());
                }
                notifyCompleted(appID, rtnCode);
            }

            @Override
            public void onProgress(RequestBean request, ResponseBean response) {
            }
        });
    }

    private void saveToFile() {
        String filePath = getFilePath();
        if (filePath != null) {
            new SerializedDiskStore<HashMap<String, AppScope>>(filePath).write(new HashMap<>(entries));
        }
    }

    private void loadFromFile() {
        if (loaded) {
            return;
        }
        loaded = true;
        String filePath = getFilePath();
        if (filePath == null || !new File(filePath).exists()) {
            return;
        }
        HashMap<String, AppScope> stored = new SerializedDiskStore<HashMap<String, AppScope>>(filePath).read();
        if (stored != null) {
            entries.putAll(stored);
            Logger2.debug(TAG, "scopes loaded: " + stored.size());
        }
    }

    private static String getFilePath() {
        return IoUtils.getFilePath(AppContextHolder.getInstance().getCacheDirectory(), "configure_cache");
    }
}
