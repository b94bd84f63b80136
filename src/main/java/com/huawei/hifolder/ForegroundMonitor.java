package com.huawei.hifolder;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the listeners (connect requests) that want to hear when a folder comes to the foreground.
 * A listener added twice is kept once.
 */
public final class ForegroundMonitor {
    private static final ForegroundMonitor INSTANCE = new ForegroundMonitor();

    private final Set<Listener> listeners = new CopyOnWriteArraySet<>();

    private ForegroundMonitor() {
    }

    public static ForegroundMonitor getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Told when a folder comes to the foreground.
     */
    public interface Listener {
        void onForeground();
    }
}
