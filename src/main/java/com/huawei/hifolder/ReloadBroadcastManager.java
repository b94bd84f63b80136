/*
 * Lazily created process-wide singleton that subscribes to one local reload broadcast and passes
 * it to a single listener. register keeps a weak reference to the context and subscribes a
 * receiver through LocalBroadcastSender, and unregister later uses that same context to remove it.
 * When a matching intent arrives, the receiver calls whatever listener setReloadListener last
 * stored, which may be replaced or set to null at any time.
 */
package com.huawei.hifolder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

import java.lang.ref.WeakReference;

public final class ReloadBroadcastManager {

    private static volatile ReloadBroadcastManager instance;

    private static final Object lock = new Object();

    private LocalReceiver receiver;

    private WeakReference<Context> contextRef;

    private ReloadListener listener;

    public interface ReloadListener {

        void onReload();

    }

    public static ReloadBroadcastManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the locked second check stops two threads from each creating one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ReloadBroadcastManager();
                }
            }
        }
        return instance;
    }

    /**
     * register ReloadBroadCast receiver
     * also shall call unregister by client
     * @param context context
     */
    public void register(Context context) {
        if (context == null) {
            return;
        }
        // The weak reference keeps the manager from holding the context alive; if the context has
        // been collected, unregister returns without touching the receiver.
        contextRef = new WeakReference<>(context);
        // Each call replaces the stored receiver, so unregister removes only the one from the
        // latest register.
        receiver = new LocalReceiver();
        IntentFilter filter = new IntentFilter("com.huawei.hifolder.action.notice.reload.action");
        LocalBroadcastSender.getInstance(context).registerReceiver(receiver, filter);
    }

    public void setReloadListener(ReloadListener reloadListener) {
        listener = reloadListener;
    }

    /**
     * unregister ReloadBroadCast receiver
     */
    public void unregister() {
        // register must have run with a non-null context first, because contextRef starts out
        // null.
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        if (receiver != null) {
            LocalBroadcastSender.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private class LocalReceiver extends SafeBroadcastReceiver {

        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            Logger2.log("ReloadBroadCastManager", "LocalReceiver onReceive");
            String action = intent.getAction();
            // The action is checked again so that only this exact reload action triggers the
            // listener, whatever the filter delivers.
            if (action != null && action.equals("com.huawei.hifolder.action.notice.reload.action")) {
                if (listener != null) {
                    listener.onReload();
                }
            }
        }
    }
}
