// Stand-in for the maker's network kit entry point (com.huawei.hms.network.NetworkKit): there is
// nothing to load, so init reports success at once.
package com.huawei.hms.network;

import android.content.Context;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * init calls the callback with true on the calling thread and returns a finished Future.
 */
public class NetworkKit {
    private static final NetworkKit INSTANCE = new NetworkKit();

    public static NetworkKit getInstance() {
        return INSTANCE;
    }

    public static Future<Boolean> init(Context context, Callback callback) {
        FutureTask<Boolean> task = new FutureTask<>(() -> Boolean.TRUE);
        task.run();
        if (callback != null) {
            callback.onResult(true);
        }
        return task;
    }

    /**
     * Connections are pooled by HttpURLConnection itself; the sizes are not used.
     */
    public void initConnectionPool(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
    }

    /**
     * Told the outcome of init.
     */
    public abstract static class Callback {
        public abstract void onResult(boolean result);
    }
}
