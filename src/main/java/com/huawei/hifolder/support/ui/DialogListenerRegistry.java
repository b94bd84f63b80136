/*
 * Process-wide map from dialog id to listener, used to show or hide one dialog or all of them.
 * Every access to the map holds one lock, and callbacks also run while it is held.
 */
package com.huawei.hifolder.support.ui;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class DialogListenerRegistry {
    private final HashMap<String, DialogListener> listeners = new HashMap<>();
    private final Object lock = new Object();
    private static DialogListenerRegistry instance = new DialogListenerRegistry();

    /**
     * A copy, so a callback that unregisters during iteration changes only the live map, not the
     * one being walked.
     */
    private HashMap<String, DialogListener> copyListeners() {
        return new HashMap<>(listeners);
    }

    public static DialogListenerRegistry getInstance() {
        return instance;
    }

    /**
     * Calls onHide for every registered listener, passing each one its own id.
     */
    public void hideAll() {
        synchronized (lock) {
            HashMap<String, DialogListener> snapListeners = copyListeners();
            for (Map.Entry<String, DialogListener> entry : snapListeners.entrySet()) {
                String dialogId = entry.getKey();
                DialogListener dialogListener = entry.getValue();
                if (dialogListener != null) {
                    dialogListener.onHide(dialogId);
                }
            }
            snapListeners.clear();
        }
    }

    /**
     * Ignores empty ids and null listeners; when an id is already present, the first listener is
     * kept and the new one is dropped.
     */
    public void registerListener(String dialogId, DialogListener listener) {
        if (!TextUtils.isEmpty(dialogId) && listener != null) {
            synchronized (lock) {
                if (!listeners.containsKey(dialogId)) {
                    listeners.put(dialogId, listener);
                }
            }
        }
    }

    /**
     * Empty or null ids always give false.
     */
    public boolean isRegistered(String dialogId) {
        if (TextUtils.isEmpty(dialogId)) {
            return false;
        }

        synchronized (lock) {
            return listeners.containsKey(dialogId);
        }
    }

    /**
     * Same as hideAll but calls onShow; iteration order follows the HashMap and is not
     * registration order.
     */
    public void showAll() {
        synchronized (lock) {
            HashMap<String, DialogListener> snapListeners = copyListeners();
            for (Map.Entry<String, DialogListener> entry : snapListeners.entrySet()) {
                String dialogId = entry.getKey();
                DialogListener dialogListener = entry.getValue();
                if (dialogListener != null) {
                    dialogListener.onShow(dialogId);
                }
            }
            snapListeners.clear();
        }
    }

    /**
     * Does nothing for an empty id or one with no listener.
     */
    public void hide(String dialogId) {
        if (TextUtils.isEmpty(dialogId)) {
            return;
        }

        synchronized (lock) {
            DialogListener dialogListener = listeners.get(dialogId);
            if (dialogListener != null) {
                dialogListener.onHide(dialogId);
            }
        }
    }

    public void show(String dialogId) {
        if (TextUtils.isEmpty(dialogId)) {
            return;
        }

        synchronized (lock) {
            DialogListener dialogListener = listeners.get(dialogId);
            if (dialogListener != null) {
                dialogListener.onShow(dialogId);
            }
        }
    }

    /**
     * Empty ids and ids with no listener are ignored.
     */
    public void unregister(String dialogId) {
        if (TextUtils.isEmpty(dialogId)) {
            return;
        }

        synchronized (lock) {
            if (listeners.containsKey(dialogId)) {
                listeners.remove(dialogId);
            }
        }
    }
}
