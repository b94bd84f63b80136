// Stand-in for the app market download SDK's client (com.huawei.appgallery.agd.api.AgdApiClient).
// There is no market app to bind to: connect() reaches the in-memory service in AgdApi at once.
package com.huawei.appgallery.agd.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * One session with the download service. connect() reports onConnected on the calling thread.
 */
public class AgdApiClient {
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
        connected = true;
        for (ConnectionCallbacks callback : new ArrayList<>(callbacks)) {
            callback.onConnected();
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
