package com.huawei.hifolder;

import com.huawei.appgallery.foundation.store.kit.RequestCallback;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The page requests in flight: each request's callback keyed by the request object. A response
 * whose request is no longer here, because the launcher disconnected, is dropped as stale.
 */
public class ListenerRegistry {
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();

    private final ConcurrentHashMap<RequestCallback, TabDetailCallback> callbackMap = new ConcurrentHashMap<>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public ConcurrentHashMap<RequestCallback, TabDetailCallback> getCallbackMap() {
        return callbackMap;
    }

    /**
     * Forgets every request in flight.
     */
    public void clear() {
        callbackMap.clear();
    }
}
