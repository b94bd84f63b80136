// Stand-in for the maker's network kit call (com.huawei.hms.network.httpclient.Submit): sends the
// request over java.net.HttpURLConnection.
package com.huawei.hms.network.httpclient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * One call of one request. execute sends it on the calling thread; enqueue on a new thread. The
 * body's own content type (a multipart body carries its boundary) wins over a Content-Type
 * header. A gzip-encoded answer is unzipped.
 *
 * @param <T> the body type, always ResponseBody here
 */
public class Submit<T> {
    private final HttpClient client;

    private final Request request;

    private volatile boolean canceled;

    private volatile HttpURLConnection connection;

    Submit(HttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public Request request() {
        return request;
    }

    @SuppressWarnings("unchecked")
    public Response<T> execute() throws IOException {
        if (canceled) {
            throw new IOException("Canceled");
        }
        URL url = new URL(request.getUrl());
        URLConnection urlConnection = client.proxy != null ? url.openConnection(client.proxy) : url.openConnection();
        HttpURLConnection conn = (HttpURLConnection) urlConnection;
        connection = conn;
        if (conn instanceof HttpsURLConnection) {
            HttpsURLConnection https = (HttpsURLConnection) conn;
            if (client.sslSocketFactory != null) {
                https.setSSLSocketFactory(client.sslSocketFactory);
            }
            if (client.hostnameVerifier != null) {
                https.setHostnameVerifier(client.hostnameVerifier);
            }
        }
        conn.setConnectTimeout(client.connectTimeout);
        conn.setReadTimeout(client.readTimeout);
        conn.setInstanceFollowRedirects(client.followRedirects);
        conn.setRequestMethod(request.getMethod());
        conn.setUseCaches(false);
        RequestBody body = request.getBody();
        for (Map.Entry<String, List<String>> header : request.getHeaders().entrySet()) {
            if (body != null && body.contentType() != null && "Content-Type".equalsIgnoreCase(header.getKey())) {
                continue;
            }
            for (String value : header.getValue()) {
                conn.addRequestProperty(header.getKey(), value);
            }
        }
        if (body != null) {
            if (body.contentType() != null) {
                conn.setRequestProperty("Content-Type", body.contentType());
            }
            conn.setDoOutput(true);
            long length = body.contentLength();
            if (length >= 0) {
                conn.setFixedLengthStreamingMode(length);
            }
            try (OutputStream out = conn.getOutputStream()) {
                body.writeTo(out);
            }
        }
        final int code = conn.getResponseCode();
        InputStream stream = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (stream != null && "gzip".equalsIgnoreCase(conn.getContentEncoding())) {
            stream = new GZIPInputStream(stream);
        }
        final ResponseBody responseBody = new ResponseBody(stream, conn.getContentLengthLong(), conn.getContentType());
        final String message = conn.getResponseMessage();
        final Map<String, List<String>> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                headers.put(header.getKey(), header.getValue());
            }
        }
        final String finalUrl = conn.getURL().toString();
        return (Response<T>) new Response<ResponseBody>() {
            @Override
            public int getCode() {
                return code;
            }

            @Override
            public String getMessage() {
                return message;
            }

            @Override
            public String getUrl() {
                return finalUrl;
            }

            @Override
            public Map<String, List<String>> getHeaders() {
                return new CaseInsensitiveHeaders(headers);
            }

            @Override
            public ResponseBody getBody() {
                return responseBody;
            }

            @Override
            public ResponseBody getErrorBody() {
                return isSuccessful() ? null : responseBody;
            }
        };
    }

    /**
     * Runs execute on a new thread and reports to the callback there.
     */
    public void enqueue(final Callback<T> callback) {
        new Thread(() -> {
            Response<T> response;
            try {
                response = execute();
            } catch (IOException | RuntimeException e) {
                callback.onFailure(Submit.this, e);
                return;
            }
            try {
                callback.onResponse(Submit.this, response);
            } catch (IOException e) {
                callback.onFailure(Submit.this, e);
            }
        }, "NetworkKitSubmit").start();
    }

    public void cancel() {
        canceled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Header lookup that ignores the case of the name, as HTTP header names are case-insensitive.
     */
    private static final class CaseInsensitiveHeaders extends java.util.TreeMap<String, List<String>> {
        CaseInsensitiveHeaders(Map<String, List<String>> headers) {
            super(String.CASE_INSENSITIVE_ORDER);
            putAll(headers);
        }
    }
}
