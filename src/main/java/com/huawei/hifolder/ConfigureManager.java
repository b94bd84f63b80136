/*
 * Tracks per-app configuration scopes and decides whether a folder request may go ahead. It owns a
 * ScopeCache, registers itself with it, and as a connection listener stores a new AppScope per
 * package on connect. onLoading parks a placeholder handler per app ID, checkFolderAvailable can
 * swap that placeholder for the caller's handler, and onCompleted removes and runs whatever
 * handler is parked. A caller waiting on a load is therefore called back once. Signs fall back to
 * a stored preference, and startup expiry is judged from a stored timestamp.
 */
package com.huawei.hifolder;

import android.text.TextUtils;

import com.huawei.hifolder.configure.scope.bean.AppScope;
import com.huawei.hifolder.core.service.ConnectionListener;
import com.huawei.hifolder.support.entity.core.ConfigureInfo;
import com.huawei.hifolder.support.entity.core.ConnectInfo;
import com.huawei.hifolder.support.entity.core.DisconnectInfo;

import java.io.File;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigureManager implements ConfigureListener, ConnectionListener {
    private static ConfigureManager sConfigureManager;
    /**
     * Shared placeholder; checkFolderAvailable compares against it by identity to tell a pending
     * load with no caller yet from one that already has a real handler.
     */
    private static final ConfigureHandler noopHandler = () -> noop();
    /**
     * App ID to the handler waiting for that app's configure completion; as a ConcurrentHashMap,
     * computeIfPresent and remove act atomically per key.
     */
    private final Map<String, ConfigureHandler> pendingCallbacks = new ConcurrentHashMap<>();
    private final ScopeCache scopeCache;

    private ConfigureManager() {
        ScopeCache scopeCache2 = new ScopeCache();
        this.scopeCache = scopeCache2;
        scopeCache2.register(this);
    }

    /**
     * The method is static synchronized, so it already holds the class lock; the inner block takes
     * the same lock again, which Java allows, and only the first call creates the instance.
     */
    public static synchronized ConfigureManager getInstance() {
        ConfigureManager configureManager;
        synchronized (ConfigureManager.class) {
            if (sConfigureManager == null) {
                sConfigureManager = new ConfigureManager();
            }
            configureManager = sConfigureManager;
        }
        return configureManager;
    }

    private boolean isMccSame(AppScope configureScope) {
        // Optional.equals makes two null MCCs count as the same, while a null on only one side
        // counts as different.
        if (Optional.ofNullable(AppInfoUtils.getMcc(AppContextHolder.getInstance().getContext())).equals(Optional.ofNullable(configureScope.getMcc()))) {
            AppLogger.info("ConfigureManager", "mcc same");
            return true;
        }
        AppLogger.info("ConfigureManager", "mcc diff");
        return false;
    }

    private static void noop() {
    }

    @Override // com.huawei.hifolder.ConfigureListener
    public void onCompleted(String appID, int rtnCode) {
        if (AppLogger.isLoggable()) {
            AppLogger.debug("ConfigureManager", "onCompleted, appID:" + appID + ", rtnCode:" + rtnCode);
        }
        // Removing before running means each parked handler runs at most once; with nothing
        // pending for appID nothing happens.
        ConfigureHandler handler = this.pendingCallbacks.remove(appID);
        if (handler != null) {
            if (AppLogger.isLoggable()) {
                AppLogger.debug("ConfigureManager", "onCompleted, appID:" + appID + ", handler:" + handler);
            }
            handler.handle();
        }
    }

    @Override // com.huawei.hifolder.ConnectionListener
    public void onConnect(ClientIdentity connectionSession, ConnectInfo connectInfo) {
        // Stores a fresh AppScope for the app, replacing any earlier one.
        this.scopeCache.put(connectionSession.packageName, new AppScope());
    }

    @Override // com.huawei.hifolder.ConnectionListener
    public void onDisconnect(ClientIdentity connectionSession, DisconnectInfo disconnectInfo) {
        // Only logs; the scope stored on connect stays in the cache.
        String pkg = connectionSession.appId;
        if (AppLogger.isLoggable()) {
            AppLogger.debug("ConfigureManager", "onDisconnected, appID:" + pkg);
        }
    }

    @Override // com.huawei.hifolder.ConfigureListener
    public void onLoading(String appID) {
        if (AppLogger.isLoggable()) {
            AppLogger.debug("ConfigureManager", "onLoading, appID:" + appID);
        }
        // Only a missing entry gets the placeholder, so a repeated load does not overwrite a real
        // handler already attached by checkFolderAvailable.
        if (!this.pendingCallbacks.containsKey(appID)) {
            this.pendingCallbacks.put(appID, noopHandler);
        }
    }

    public int checkFolderAvailable(ConfigureHandler handler, ConfigureInfo info) {
        AppLogger.debug("ConfigureManager", "start check folder available");
        String appID = info.packageName;
        AppScope scope = getScope(appID);
        // The scope is not ready if it is missing, has no sign, or its home country, market
        // version code or MCC differ from the current ones; any one of these leads to the waiting
        // or failure result.
        if (scope == null || TextUtils.isEmpty(scope.getSign()) || !HomeCountryUtils.getHomeCountry().equals(scope.getHomeCountry()) || AppMarketChecker.getVersionCode() != scope.getVersionCode() || !isMccSame(scope)) {
            ConfigureHandler configureHandler2 = noopHandler;
            // computeIfPresent yields null when handler is null or no load is pending for appID,
            // giving 2. If the placeholder is pending it is replaced by handler; if another real
            // handler is already parked it is kept, so the result is still 6001 but this caller's
            // handler is not stored.
            ConfigureHandler configureHandler = handler == null ? null : this.pendingCallbacks.computeIfPresent(appID,
                (key, current) -> current == configureHandler2 ? handler : current);
            if (configureHandler == null) {
                AppLogger.info("ConfigureManager", "checkFolderAvailable failed");
                return 2;
            }
            AppLogger.debug("ConfigureManager", "checkFolderAvailable, waiting connect");
            // 6001 tells the caller to wait; the parked handler runs from onCompleted when the
            // load for appID finishes. 1 means the cached scope can be used now.
            return 6001;
        }
        AppLogger.debug("ConfigureManager", "checkFolderAvailable, success");
        return 1;
    }

    public void clearCache() {
        // Clears the in-memory scopes first, then deletes the configure cache file under the cache
        // directory; a failed delete is only logged.
        this.scopeCache.clear();
        String filePath = IoUtils.getFilePath(AppContextHolder.getInstance().getCacheDirectory(), "configure_cache");
        if (filePath != null) {
            File configureCacheFile = new File(filePath);
            if (configureCacheFile.exists() && !IoUtils.deleteFile(configureCacheFile)) {
                AppLogger.warn("ConfigureManager", "ConfigureCache file  delete failed");
            }
        }
    }

    public AppScope getScope(String packageName) {
        // Names StringUtils treats as empty return null without touching the cache.
        if (StringUtils.isEmpty(packageName)) {
            return null;
        }
        return this.scopeCache.get(packageName);
    }

    public String getSign(String packageName) {
        String sign;
        if (StringUtils.isEmpty(packageName)) {
            return null;
        }
        AppScope appScope = getScope(packageName);
        if (appScope != null && !TextUtils.isEmpty(appScope.getSign())) {
            return appScope.getSign();
        }
        // With no sign in the scope, the stored preference is used: an empty stored value yields
        // null, and a non-empty one is also written into the scope so later calls find it there.
        String sign2 = PreferenceStore.getInstance().getSecretString("front2_sign_result", "");
        if (TextUtils.isEmpty(sign2)) {
            sign = null;
        } else {
            if (appScope != null) {
                appScope.setSign(sign2);
            }
            sign = sign2;
        }
        return sign;
    }

    public ScopeCache getScopeCache() {
        return this.scopeCache;
    }

    public boolean isStartUpExpired() {
        long lastStartupTime = PreferenceStore.getInstance().getLong("startup_request_time", 0L);
        // 7200000 ms is two hours; with no stored time the default 0 makes the check report
        // expired.
        boolean isExpired = System.currentTimeMillis() - lastStartupTime > 7200000L;
        if (isExpired) {
            AppLogger.info("ConfigureManager", "StartUp expired");
        }
        return isExpired;
    }
}
