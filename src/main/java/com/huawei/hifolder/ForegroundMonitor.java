package com.huawei.hifolder;

/**
 * Keeps the listener (the latest connect request) that wants to hear when a folder comes to the
 * foreground. A new listener replaces the one before, as ReloadBroadcastManager's does.
 */
public final class ForegroundMonitor {
    private static final ForegroundMonitor INSTANCE = new ForegroundMonitor();

    private Listener listener;

    private ForegroundMonitor() {
    }

    public static ForegroundMonitor getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Told when a folder comes to the foreground.
     */
    public interface Listener {
        void onForeground();
    }
}
