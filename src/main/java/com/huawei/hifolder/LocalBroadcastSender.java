package com.huawei.hifolder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Broadcasts that stay inside this process: receivers registered here get only intents sent here,
 * delivered on the main thread.
 */
public final class LocalBroadcastSender {
    private static final String TAG = "LocalBroadcastSender";

    private static volatile LocalBroadcastSender instance;

    private final Context appContext;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final List<Registration> registrations = new ArrayList<>();

    private LocalBroadcastSender(Context context) {
        this.appContext = context;
    }

    public static LocalBroadcastSender getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalBroadcastSender.class) {
                if (instance == null) {
                    instance = new LocalBroadcastSender(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (receiver == null || filter == null) {
            return;
        }
        synchronized (registrations) {
            registrations.add(new Registration(receiver, filter));
        }
    }

    /**
     * Removes every registration of the receiver.
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (registrations) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                if (registrations.get(i).receiver == receiver) {
                    registrations.remove(i);
                }
            }
        }
    }

    /**
     * Queues the intent for each receiver whose filter matches it; true when any matched.
     */
    public boolean sendBroadcast(Intent intent) {
        if (intent == null) {
            return false;
        }
        List<BroadcastReceiver> targets = new ArrayList<>();
        synchronized (registrations) {
            for (Registration registration : registrations) {
                int match = registration.filter.match(intent.getAction(),
                        intent.resolveTypeIfNeeded(appContext == null ? null : appContext.getContentResolver()),
                        intent.getScheme(), intent.getData(), intent.getCategories(), TAG);
                if (match >= 0) {
                    targets.add(registration.receiver);
                }
            }
        }
        for (BroadcastReceiver receiver : targets) {
            mainHandler.post(() -> receiver.onReceive(appContext, intent));
        }
        return !targets.isEmpty();
    }

    private static final class Registration {
        final BroadcastReceiver receiver;

        final IntentFilter filter;

        Registration(BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }
    }
}
