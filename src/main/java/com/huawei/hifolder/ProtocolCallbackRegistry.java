/*
 * Keeps one DialogCallback per non-empty string tag in a process-wide singleton and sends agree or
 * cancel events to it. Every read and write of the map is guarded by the lock object, and the
 * callbacks run while that lock is held. Java monitors are reentrant, so a callback can call
 * unregister on the same thread, as the protocol request's callbacks do.
 */
package com.huawei.hifolder;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ProtocolCallbackRegistry {
    /**
     * Keyed by tag; only non-empty tags and non-null callbacks are ever stored.
     */
    private final HashMap<String, DialogCallback> callbacks = new HashMap<>();
    private final Object lock = new Object();

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static ProtocolCallbackRegistry INSTANCE = new ProtocolCallbackRegistry();

    private HashMap<String, DialogCallback> copyCallbacks() {
        return new HashMap<String, DialogCallback>(callbacks);
    }

    public static ProtocolCallbackRegistry getInstance() {
        return INSTANCE;
    }


    public boolean isRegistered(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        synchronized (lock) {
            return callbacks.containsKey(str);
        }
    }

    /**
     * Iterates a snapshot, so callbacks that unregister themselves do not change the map being
     * iterated. Entries stay registered unless the callbacks remove them, because clear only
     * empties the snapshot.
     */
    public void cancelAll() {
        synchronized (lock) {
            HashMap<String, DialogCallback> copy = copyCallbacks();
            Iterator<Map.Entry<String, DialogCallback>> iterator = copy.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, DialogCallback> next = iterator.next();
                String key = next.getKey();
                DialogCallback value = next.getValue();
                if (value != null) {
                    value.onCancel(key);
                }
            }
            copy.clear();
        }
    }

    /**
     * Calls the callback but does not remove it; an empty or unknown tag does nothing.
     */
    public void cancel(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        synchronized (lock) {
            DialogCallback callback = callbacks.get(str);
            if (callback != null) {
                callback.onCancel(str);
            }
        }
    }

    public void agreeAll() {
        synchronized (lock) {
            HashMap<String, DialogCallback> copy = copyCallbacks();
            Iterator<Map.Entry<String, DialogCallback>> iterator = copy.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, DialogCallback> next = iterator.next();
                String key = next.getKey();
                DialogCallback value = next.getValue();
                if (value != null) {
                    value.onAgree(key);
                }
            }
            copy.clear();
        }
    }

    public void agree(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        synchronized (lock) {
            DialogCallback callback = callbacks.get(str);
            if (callback != null) {
                callback.onAgree(str);
            }
        }
    }

    /**
     * The first registration for a tag wins; a later one with the same tag is ignored rather than
     * replacing it.
     */
    public void register(String str, DialogCallback dialogCallback) {
        if (TextUtils.isEmpty(str) || dialogCallback == null) {
            return;
        }
        synchronized (lock) {
            if (!callbacks.containsKey(str)) {
                callbacks.put(str, dialogCallback);
            }
        }
    }

    /**
     * Drops every registration without calling any callback.
     */
    public void clear() {
        synchronized (lock) {
            callbacks.clear();
        }
    }

    /**
     * Unknown or empty tags are ignored.
     */
    public void unregister(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        synchronized (lock) {
            if (callbacks.containsKey(str)) {
                callbacks.remove(str);
            }
        }
    }


}
