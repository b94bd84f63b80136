/*
 * Hands out two cached HTTP clients built on the NetworkKit SDK, first making sure the SDK's
 * asynchronous init has started and has had up to five seconds to finish. The default client uses
 * 15-second timeouts; the redirect client follows redirects and uses a locale-based timeout. The
 * client getters and init are synchronized on the class, and waitForInit may call init itself, so
 * a getter can be the first call. Both clients take their TLS settings from the shared sslConfig
 * at the moment they are built.
 */
package com.huawei.hifolder;

import android.content.Context;

import com.huawei.hms.network.NetworkKit;
import com.huawei.hms.network.httpclient.HttpClient;

import java.net.Proxy;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkClientManager {
    private static HttpClient defaultClient = null;
    private static HttpClient redirectClient = null;
    /**
     * Read only when a client is built, so replacing it later does not change clients already
     * cached.
     */
    private static SslConfig sslConfig = new SslConfig();
    /**
     * Set true only by the SDK callback when it reports success.
     */
    private static volatile boolean initialized = false;
    /**
     * Non-null once init has run, whether it holds the SDK's future or a placeholder task; init
     * checks it so that it runs only once.
     */
    private static volatile Future initTask = null;

    public static synchronized HttpClient getDefaultClient() {
        if (defaultClient == null) {
            waitForInit();
            JSONObject params = new JSONObject();
            try {
                params.put("enable_concurrent_connect", true);
                params.put("concurrent_connect_delay", 500);
                params.put("ha_tag", "_default_config_tag");
                params.put("enable_privacy_policy", "true");
            } catch (JSONException e) {
                Logger2.error("NetworkClientManager", "JSONObject put datas failed, e:" + e.toString());
            }

            // No retry on connection failure; the options JSON above is passed to the SDK as a
            // string.
            HttpClient.Builder builder = new HttpClient.Builder().retryTimeOnConnectionFailure(0)
                    .options(params.toString())
                    .enableQuic(false)
                    .hostnameVerifier(sslConfig.getHostnameVerifier())
                    .sslSocketFactory(sslConfig.getSslSocketFactory(), sslConfig.getTrustManager());
            Context context = AppContextHolder.getInstance().getContext();
            // A proxy is set only when NetworkUtil returns one for the current context.
            Proxy proxy = NetworkUtil.getProxyIfNeeded(context);
            if (proxy != null) {
                builder.proxy(proxy);
            }
            defaultClient = builder.connectTimeout(15000)
                    .readTimeout(15000)
                    .writeTimeout(15000)
                    .build();
        }
        return defaultClient;
    }

    public static synchronized HttpClient getRedirectClient() {
        if (redirectClient == null) {
            redirectClient = createClient(true);
        }
        return redirectClient;
    }

    private static HttpClient createClient(boolean isFollow) {
        waitForInit();
        JSONObject params = new JSONObject();
        try {
            params.put("enable_concurrent_connect", true);
            params.put("concurrent_connect_delay", 500);
            params.put("ha_tag", "_default_config_tag");
            params.put("enable_privacy_policy", "true");
            params.put("follow_redirects", isFollow);
            params.put("follow_ssl_redirects", isFollow);
        } catch (JSONException e) {
            Logger2.error("NetworkClientManager", "JSONObject put datas failed, e:" + e.toString());
        }

        HttpClient.Builder builder = new HttpClient.Builder().retryTimeOnConnectionFailure(0)
                .options(params.toString())
                .enableQuic(false)
                .hostnameVerifier(sslConfig.getHostnameVerifier())
                .sslSocketFactory(sslConfig.getSslSocketFactory(), sslConfig.getTrustManager());
        Context context = AppContextHolder.getInstance().getContext();
        Proxy proxy = NetworkUtil.getProxyIfNeeded(context);
        if (proxy != null) {
            builder.proxy(proxy);
        }
        // For example, a device whose locale property contains CN gets 6000 ms for connect, read
        // and write; any other device gets 10000 ms.
        int timeout = isChinaLocale() ? 6000 : 10000;
        return builder.connectTimeout(timeout)
                .readTimeout(timeout)
                .writeTimeout(timeout)
                .build();
    }

    public static synchronized void init(Context context) {
        if (initTask != null || initialized) {
            return;
        }
        Logger2.info("NetworkClientManager", "start init NetworkKit...");
        long startTime = System.currentTimeMillis();
        // On success the callback marks the SDK ready and sets up the connection pool with 8 and
        // 10 minutes. On failure initialized stays false, and because initTask is already set,
        // init will not retry.
        initTask = NetworkKit.init(context, new NetworkKit.Callback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    NetworkClientManager.initialized = true;
                    NetworkKit.getInstance().initConnectionPool(8, 10L, TimeUnit.MINUTES);
                }
                Logger2.info("NetworkClientManager", "NetworkKit init " + (result ? "success" : "failed"));
            }
        });
        if (initTask == null) {
            Logger2.debug("NetworkClientManager", "<<<FATAL ERROR>>>: NetworkKit SDK init return null!");
            // The placeholder task is never started here, so a later waitForInit waits its full
            // five seconds on it and then logs the timeout.
            initTask = new FutureTask(new Callable() {
                @Override
                public Object call() {
                    return null;
                }
            });
        }
        Logger2.debug("NetworkClientManager", "create initTask finished, time:" + (System.currentTimeMillis() - startTime));
    }

    /**
     * Checks the locale property, then the region property, for the substring CN. For example,
     * zh-CN gives true, and both properties missing or empty give false.
     */
    public static boolean isChinaLocale() {
        String locale = PropertyReader.get("ro.product.locale");
        if (!StringUtils.isEmpty(locale) && locale.contains("CN")) {
            return true;
        }
        locale = PropertyReader.get("ro.product.locale.region");
        return !StringUtils.isEmpty(locale) && locale.contains("CN");
    }

    /**
     * Returns at once if the SDK is ready. If a task exists, it blocks up to 5000 ms and swallows
     * a timeout or any other error, so callers go on to build a client either way. With no task,
     * it starts init and calls itself once more; init always leaves initTask set, so that second
     * call takes the waiting branch.
     */
    private static void waitForInit() {
        if (initialized) {
            return;
        }
        if (initTask != null) {
            Logger2.warn("NetworkClientManager", "NetworkKit init is too slow! waiting here...");
            try {
                long startTime = System.currentTimeMillis();
                initTask.get(5000, TimeUnit.MILLISECONDS);
                Logger2.info("NetworkClientManager", "reassureSDKInit finished, " + (initialized ? "success" : "failed") + ", waiting time:" + (System.currentTimeMillis() - startTime));
            } catch (Exception e) {
                Logger2.error("NetworkClientManager", "init failed, exception:" + e.toString());
            }
            return;
        }
        init(AppContextHolder.getInstance().getContext());
        waitForInit();
    }

    public static void setSslConfig(SslConfig config) {
        // A null config is ignored and the current one is kept.
        if (config != null) {
            sslConfig = config;
        }
    }
}
