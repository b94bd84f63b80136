package com.huawei.hifolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands the market's download status updates to the observers registered under a key. Adding
 * under a key already in use replaces that observer. Updates may arrive on any thread.
 */
public final class DownloadStatusDispatcher {
    private static final DownloadStatusDispatcher INSTANCE = new DownloadStatusDispatcher();

    private final Map<String, AppStatusListener> observers = new LinkedHashMap<>();

    private DownloadStatusDispatcher() {
    }

    public static DownloadStatusDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void addObserver(String key, AppStatusListener observer) {
        if (key == null || observer == null) {
            return;
        }
        observers.put(key, observer);
    }

    public synchronized void removeObserver(String key) {
        observers.remove(key);
    }

    public void dispatch(String packageName, int appType, int status, int progress) {
        List<AppStatusListener> targets;
        synchronized (this) {
            targets = new ArrayList<>(observers.values());
        }
        for (AppStatusListener observer : targets) {
            observer.refreshAppStatus(packageName, appType, status, progress);
        }
    }
}
