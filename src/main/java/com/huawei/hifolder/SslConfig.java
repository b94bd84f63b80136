/*
 * Builds, once and lazily, the TLS pieces for the HTTP clients: an X509 trust manager from the
 * platform trust store and a TLS socket factory over it, with the platform's default host name
 * verifier. Both getters are synchronized, keep their first result in a field and return it from
 * then on, and getSslSocketFactory calls getTrustManager to build its context.
 */
package com.huawei.hifolder;

import java.security.KeyStore;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS settings for the HTTP clients NetworkClientManager builds: the platform's trusted
 * certificates and host name checks.
 */
public class SslConfig {
    private static final String TAG = "SslConfig";

    private X509TrustManager trustManager;

    private SSLSocketFactory sslSocketFactory;

    public HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /**
     * The platform default trust manager, or null when none can be made.
     */
    public synchronized X509TrustManager getTrustManager() {
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the platform's default trusted
                // certificates.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    // Keeps the first X509 manager found; when none is found or an exception is
                    // caught, the field stays null, so the next call tries again.
                    if (manager instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                Logger2.error(TAG, "no default trust manager: " + e.getMessage());
            }
        }
        return trustManager;
    }

    /**
     * A TLS socket factory over getTrustManager, or the platform default when that fails.
     */
    public synchronized SSLSocketFactory getSslSocketFactory() {
        if (sslSocketFactory == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                X509TrustManager manager = getTrustManager();
                // Null key managers means no client certificate; a null trust manager array lets
                // SSLContext use its default trust managers.
                context.init(null, manager == null ? null : new TrustManager[]{manager}, null);
                sslSocketFactory = context.getSocketFactory();
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                Logger2.error(TAG, "TLS context failed: " + e.getMessage());
                // Keeps the field set even when the TLS context cannot be made.
                sslSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
            }
        }
        return sslSocketFactory;
    }
}
