// Stand-in for the app market download SDK's client (com.huawei.appgallery.agd.api.AgdApiClient).
// There is no market app to bind to: connect() reaches the in-memory service in AgdApi at once
// while the market package is installed; without it, connecting fails (code 7) with a resolution
// that opens the market's install page.
package com.huawei.appgallery.agd.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * One session with the download service. connect() reports onConnected (or onConnectionFailed)
 * on the calling thread.
 */
public class AgdApiClient {
    private static final String MARKET_PACKAGE = "com.huawei.appmarket";

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private boolean connected;

    private AgdApiClient(Context context, List<ConnectionCallbacks> callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        connected = isMarketInstalled();
        for (ConnectionCallbacks callback : new ArrayList<>(callbacks)) {
            if (connected) {
                callback.onConnected();
            } else {
                Intent install = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MARKET_PACKAGE));
                callback.onConnectionFailed(new ConnectionResult(7,
                    PendingIntent.getActivity(context, 0, install, PendingIntent.FLAG_IMMUTABLE)));
            }
        }
    }

    private boolean isMarketInstalled() {
        try {
            context.getPackageManager().getPackageInfo(MARKET_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Told how connecting went.
     */
    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);

        void onConnectionFailed(ConnectionResult result);
    }

    /**
     * Collects the callbacks for a new client.
     */
    public static class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            if (callback != null) {
                callbacks.add(callback);
            }
            return this;
        }

        public AgdApiClient build() {
            return new AgdApiClient(context, callbacks);
        }
    }
}
