/*
 * Ties a connectivity callback to lifecycle events. onStart registers the callback with the
 * ConnectivityReceiver for the application context, and onStop unregisters it. It keeps only the
 * application context, so it does not hold on to the context that was passed in.
 */
package com.huawei.hifolder;

import android.content.Context;

final class NetworkLifecycleListener implements NetworkMonitor {
    final Callback callback;

    private final Context appContext;

    NetworkLifecycleListener(Context context, Callback callback) {
        this.appContext = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    public void onStart() {
        registerCallback();
    }

    @Override
    public void onStop() {
        unregisterCallback();
    }

    /**
     * Nothing to release here, because the unregistering happens in onStop.
     */
    @Override
    public void onDestroy() {
    // Do nothing.
    }

    private void registerCallback() {
        ConnectivityReceiver.get(appContext).register(callback);
    }

    private void unregisterCallback() {
        ConnectivityReceiver.get(appContext).unregister(callback);
    }
}
