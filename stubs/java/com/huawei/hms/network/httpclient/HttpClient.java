// Stand-in for the maker's network kit HTTP client (com.huawei.hms.network.httpclient.HttpClient):
// requests really go out over java.net.HttpURLConnection.
package com.huawei.hms.network.httpclient;

import java.net.Proxy;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Holds the connection settings of one client; newSubmit makes a call that uses them.
 */
public class HttpClient {
    final int connectTimeout;

    final int readTimeout;

    final Proxy proxy;

    final HostnameVerifier hostnameVerifier;

    final SSLSocketFactory sslSocketFactory;

    final boolean followRedirects;

    HttpClient(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.proxy = builder.proxy;
        this.hostnameVerifier = builder.hostnameVerifier;
        this.sslSocketFactory = builder.sslSocketFactory;
        this.followRedirects = builder.options == null || !builder.options.contains("\"follow_redirects\":false");
    }

    public Request.Builder newRequest() {
        return new Request.Builder();
    }

    public Submit<ResponseBody> newSubmit(Request request) {
        return new Submit<>(this, request);
    }

    /**
     * Timeouts are in milliseconds. Options are the kit's JSON option string; only
     * follow_redirects is read from it.
     */
    public static class Builder {
        private int connectTimeout = 15000;

        private int readTimeout = 15000;

        private Proxy proxy;

        private HostnameVerifier hostnameVerifier;

        private SSLSocketFactory sslSocketFactory;

        private String options;

        /**
         * Ignored in this stub; the real kit retries a failed connection this many times.
         */
        public Builder retryTimeOnConnectionFailure(int times) {
            return this;
        }

        public Builder options(String options) {
            this.options = options;
            return this;
        }

        public Builder enableQuic(boolean enable) {
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier verifier) {
            this.hostnameVerifier = verifier;
            return this;
        }

        /**
         * The trust manager is dropped in this stub, while the real kit uses it along with the
         * factory.
         */
        public Builder sslSocketFactory(SSLSocketFactory factory, X509TrustManager trustManager) {
            this.sslSocketFactory = factory;
            return this;
        }

        public Builder proxy(Proxy proxy) {
            this.proxy = proxy;
            return this;
        }

        public Builder connectTimeout(int millis) {
            this.connectTimeout = millis;
            return this;
        }

        public Builder readTimeout(int millis) {
            this.readTimeout = millis;
            return this;
        }

        /**
         * Ignored in this stub, since HttpURLConnection has no write timeout; the real kit applies
         * it.
         */
        public Builder writeTimeout(int millis) {
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
